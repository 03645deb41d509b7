/*
 * Scrolls a horizontal LinearLayout by dragging: every touch event is fed to a GestureDetector
 * before the children see it, and onScroll moves the view with scrollTo. The offset is kept in
 * scrollOffset, clamped between 0 and computeMaxScroll, which depends on the count given to
 * setItemNum.
 */
package com.belriria.UI.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.belriria.log.Logger;
import com.belriria.util.Counter;
import com.belriria.util.DensityUtil;

/**
 * Horizontal row scrolled by a GestureDetector. The scroll range is the item count times 100dp,
 * minus Counter.screenWidth.
 */
public class DataTypeLayout extends LinearLayout implements GestureDetector.OnGestureListener {

    private int scrollOffset = 0;

    private int pendingScroll = 0;

    private int itemCount = 0;

    private GestureDetector gestureDetector = new GestureDetector(this);

    public DataTypeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
                           float arg3) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent arg0) {

    }

    @Override
    public boolean onScroll(MotionEvent beginEvent, MotionEvent curEvent, float dX,
                            float arg3) {
        Logger.info("DataTypeLayout", "e1 x = " + beginEvent.getX() + " e2 x = " + curEvent.getX() + " arg2 = " + dX);
        // The cap chosen depends on the total displacement since the gesture began, not on the
        // sign of this step's dX: a net rightward drag checks only the lower bound, a net leftward
        // drag only the upper one.
        if (curEvent.getX() - beginEvent.getX() > 0) {
            // Subtracting -dX is the same as adding dX; dX is positive when the finger moves left,
            // so a rightward step lowers the offset. The int compound assignment truncates, e.g.
            // 10 + (-2.7) stores 7.
            scrollOffset -= -dX;

            if (scrollOffset < 0) {
                scrollOffset = 0;
            }
        } else {
            scrollOffset += dX;
            if (scrollOffset > computeMaxScroll()) {
                scrollOffset = computeMaxScroll();
            }
        }

        scrollTo(scrollOffset, 0);
        return false;
    }

    private int computeMaxScroll() {
        // For example, 5 items at 300px (100dp at density 3) give 1500 - Counter.screenWidth. If the
        // result is negative, the left-drag cap pins the offset below 0.
        return itemCount * DensityUtil.dip2px(getContext(), 100f) - Counter.screenWidth;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector != null && gestureDetector.onTouchEvent(ev))
            return true;
        return super.dispatchTouchEvent(ev);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return false;
    }

    /**
     * Only stores the count; the new range takes effect at the next onScroll.
     */
    public void setItemNum(int num) {
        this.itemCount = num;
    }

}
