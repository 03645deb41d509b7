/*
 * Pages horizontally between children that onMeasure sizes to the layout's first measured width
 * and height. dispatchTouchEvent feeds every event to a GestureDetector; onScroll moves scrollX,
 * applies it with scrollTo and sets the scrolling flag. On the release that ends such a drag,
 * onFling may record a flingDirection, then snapToPage derives a target from scrollX, the page
 * width and that direction and passes it to the scroller. onLayout sets the bounds that onScroll,
 * clampScroll and snapToPage read.
 */
package com.belriria.UI.components;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.belriria.log.Logger;

public class GestureComponentsFilePicture extends LinearLayout
        implements GestureDetector.OnGestureListener {

    private final static int FLING_NONE = 0;

    private final static int FLING_LEFT = 1;

    private final static int FLING_RIGHT = 2;


    /**
     * Set by onFling to one of the VOICE_* values and read by snapToPage. Each release after a drag
     * starts it at FLING_NONE.
     */
    private int flingDirection = 0;

    /**
     * Separate from the View's own scroll position; clampScroll and setIndex copy it into the view
     * with scrollTo.
     */
    int scrollX;

    /**
     * 折叠值
     */
    private int foldValue = 4;

    private final DecelerateInterpolator interpolator = new DecelerateInterpolator();

    /**
     * Fling speed thresholds in pixels per second, 450dp/s either way; at density 3 a fling must
     * pass 1350 or -1350 to count.
     */
    private final float rightFlingVelocity;

    private final float leftFlingVelocity;

    /**
     * Created once and shared by all children, so later size changes do not resize the pages.
     */
    private LinearLayout.LayoutParams childParams = null;

    private final GestureDetector gestureDetector = new GestureDetector(this);

    private int maxScroll = 0;

    private int pageOffset = 0;

    private int minScroll = 0;

    /**
     * Set by onScroll when it applies a horizontal step and cleared on the next release, which
     * only then snaps.
     */
    boolean scrolling = false;



    final Handler handler = new PictureHandler(this);


    private final ScrollRunnable scroller;

    com.belriria.UI.main.PageSwitchListener listener = null;

    public GestureComponentsFilePicture(Context context) {
        this(context, null);
    }

    /**
     * Ratio onScroll uses to reject diagonal drags: the total horizontal travel must reach
     * foldValue times the vertical travel.
     */
    public void setFoldValue(int foldValue) {
        this.foldValue = foldValue;
    }

    public GestureComponentsFilePicture(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLongClickable(true);
        scroller = new ScrollRunnable(this);
        float density = context.getResources().getDisplayMetrics().density;
        rightFlingVelocity = 450.0F * density;
        leftFlingVelocity = (-450.0F * density);
    }

    /**
     * 判断有没有需要拦截
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts; dispatchTouchEvent already feeds every event to the detector before
        // the children get it.
        return false;
    }

    public void snapToPage() {
        int target = scrollX;
        if (scrollX == minScroll) {
            target = -minScroll;
        } else if (scrollX == maxScroll) {
            target = -this.pageOffset;
        } else {
            // For example, width 1080 and scrollX 1500 give offset 420; -offset (-420) is the
            // distance back down to 1080 and width - offset (660) the distance up to 2160.
            int offset = scrollX % getWidth();
            switch (this.flingDirection) {
                case FLING_LEFT:
                    if (scrollX > maxScroll - pageOffset) {
                        target = -offset;
                    } else {
                        target = getWidth() - offset;
                    }
                    break;
                case FLING_RIGHT:
                    if (scrollX < 0) {
                        target = -scrollX;
                    } else {
                        target = -offset;
                    }
                    break;
                default:
                    // Without a fling the nearer boundary wins: offset 420 is below 540, so the
                    // target is -420.
                    if (offset < getWidth() / 2) {
                        target = -offset;
                    } else {
                        target = getWidth() - offset;
                    }
                    break;
            }
        }
        scroller.start(interpolator, target);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (childParams == null) {
            childParams = new LinearLayout.LayoutParams(
                    MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.getSize(heightMeasureSpec));
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            ((View) getChildAt(i)).setLayoutParams(childParams);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if ((maxScroll == 0) || (changed)) {
            // For example, 3 children at width 1080 give 2160; with a single child this stays 0,
            // so it is recomputed on every layout.
            maxScroll = (getWidth() * (getChildCount() - 1));
            minScroll = 0;
            pageOffset = 0;
        }
        int childCount = getChildCount();
        if (childParams == null) {
            childParams = new LinearLayout.LayoutParams(getWidth() - 200,
                    getHeight());
        }
        for (int i = 0; i < childCount; i++) {
            ((View) getChildAt(i)).setLayoutParams(childParams);
        }
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * 分发触摸事件
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean gestureConsumed = false;
        if ((this.scrolling) && (ev.getAction() == MotionEvent.ACTION_UP)) {
            if (scrollX < minScroll || scrollX > maxScroll) {
                gestureConsumed = false;
            } else {
                if (this.gestureDetector != null) {
                    // Fed to the detector first, so onFling can set flingDirection before
                    // snapToPage reads it; a release without a fling leaves it at FLING_NONE.
                    this.flingDirection = FLING_NONE;
                    this.gestureDetector.onTouchEvent(ev);
                }
                snapToPage();
                gestureConsumed = true;
            }
            // Children receive a cancel instead of the up, so a drag that began on a child does
            // not end in its click.
            ev.setAction(MotionEvent.ACTION_CANCEL);
            this.scrolling = false;
        } else if ((this.gestureDetector != null)
                && (this.gestureDetector.onTouchEvent(ev))) {
            // When the detector reports a gesture handled, such as a horizontal fling with no
            // preceding scroll step, children likewise get a cancel and no snap runs.
            ev.setAction(MotionEvent.ACTION_CANCEL);
            gestureConsumed = true;
        }
        if (super.dispatchTouchEvent(ev)) {
            gestureConsumed = true;
        }
        if (gestureConsumed) {
            invalidate();
        }
        return gestureConsumed;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        try {
            // distanceX is the previous x minus the current x, so it is positive when the finger
            // moves left. With foldValue 4, a drag of 30px across and 10px down is skipped because
            // 30 < 40.
            if (Math.abs(distanceY) > Math.abs(distanceX)
                    || (scrollX <= minScroll) && (distanceX < 0)
                    || (scrollX == maxScroll) && (distanceX > 0)
                    || Math.abs(e2.getX() - e1.getX()) < foldValue * Math.abs(e2.getY() - e1.getY())) {
                // 非横向滑动或已到边界时不滚动
            } else {
                float newScrollX = distanceX;
                if ((scrollX < 0) && (distanceX < 0)) {
                    newScrollX = distanceX * (minScroll - scrollX) / minScroll;
                } else if ((scrollX > maxScroll - pageOffset) && (distanceX > 0)) {
                    newScrollX = distanceX * (maxScroll - scrollX) / pageOffset;
                }
                // int += float truncates the sum, e.g. 100 + 2.6 stores 102.
                scrollX += newScrollX;
                clampScroll();
                scrolling = true;
            }

        } catch (Throwable T) {
            Logger.error("GestureComponentsFilePicture", "onScroll() T = " + T.toString());
        }
        // Always false, so scroll steps alone never make the detector report the event handled.
        return false;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        boolean gestureConsumed = true;
        if (Math.abs(velocityY) > Math.abs(velocityX)) {
            gestureConsumed = false;
        } else {
            this.flingDirection = FLING_NONE;
            // Negative velocityX is a leftward swipe; speeds within the thresholds keep
            // FLING_NONE.
            if (velocityX < this.leftFlingVelocity) {
                this.flingDirection = FLING_LEFT;
            } else if (velocityX > this.rightFlingVelocity) {
                this.flingDirection = FLING_RIGHT;
            }
        }
        return gestureConsumed;
    }

    private void clampScroll() {
        if (scrollX >= maxScroll) {
            scrollX = maxScroll;
        } else if (scrollX < minScroll) {
            scrollX = minScroll;
        }
        scrollTo(scrollX, 0);
    }

    @Override
    public void onLongPress(MotionEvent arg0) {
    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    public void setListener(com.belriria.UI.main.PageSwitchListener listener) {
        this.listener = listener;
    }

    public void setIndex(int index) {

        // The offset is not clamped to maxScroll; before the first layout getWidth() is 0, so
        // every index maps to 0. Index 2 at width 1080 gives 2160.
        if (index < 0 || index > 2) {
            return;
        }
        this.scrollX = getWidth() * index;
        scrollTo(scrollX, 0);
    }

}
