package com.belriria.UI.main;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.belriria.util.Counter;

/**
 * 界面左右滑动切换的手势布局
 */
public class GestureComponents extends LinearLayout 
	implements GestureDetector.OnGestureListener {
	
	final Handler handler;
	private final DecelerateInterpolator interpolator;
	private final GestureDetector gestureDetector;
	private final GestureScroller scroller;
	/**
	 * True while a drag has moved the pages; the next ACTION_UP snaps to a page and clears it.
	 */
	boolean flinging;
	int scrollX;
	private int minScroll;
	private int maxScroll;
	private LayoutParams childLayoutParams;
	private final float positiveFlingThreshold;
	private final float negativeFlingThreshold;
	/**
	 * 0 means no fast fling, 1 a leftward fling toward the next page, 2 a rightward fling toward
	 * the previous one.
	 */
	private int flingDirection;
	private int startOffset;
	private boolean flingEnabled;
	private int foldValue;
	PageSwitchListener listener;
	
	public GestureComponents(Context context) {
		this(context, null);
	}
	
	/**
	 * @param context The Context the view is running in, through which it can access the current theme, resources, etc
	 * @param attrs The attributes of the XML tag that is inflating the view
	 */
	public GestureComponents(Context context, AttributeSet attrs) {
		super(context, attrs);
		startOffset = 0;
		minScroll = 0;
		flingDirection = 0;
		flinging = false;
		// The horizontal drag must be at least 4 times the vertical, e.g. 80 px sideways for 20 px
		// down.
		foldValue = 4;
		flingEnabled = true;
		interpolator = new DecelerateInterpolator();
		handler = new ComponentsHandler(this);
		gestureDetector = new GestureDetector(this);
		setLongClickable(true);
		scroller = new GestureScroller(this);
		float density = context.getResources().getDisplayMetrics().density;
		// 450 dp per second in pixels; at density 2.0 the threshold is 900 px/s.
		positiveFlingThreshold = 450F * density;
		negativeFlingThreshold = -450F * density;
	}
	
	public void setListener(PageSwitchListener Listener) {
		this.listener = Listener;
	}
	
	/**
	 * set the index of the page that is currently visible
	 * @param index	Page number to be visible
	 */
	public void setIndex(int index) {
		if(index < 0 || index >= getChildCount()) {
			return;
		}
		// The page offset uses Counter.screenWidth as the page width, not getWidth(); out-of-range
		// indices are ignored.
		scrollX = Counter.screenWidth * index;
		scrollTo(scrollX, 0);
	}

	public void setFling(boolean flingEnabled)
	{
		this.flingEnabled = flingEnabled;
	}

	public void setFoldValue(int foldValue) {
		this.foldValue = foldValue;
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int childCount;
		int index;
		// Created once from the first measure spec, so every child keeps that first size
		// afterwards.
		if (childLayoutParams == null) {
			childLayoutParams = new LayoutParams(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		}
		childCount = getChildCount();
		for (index = 0; index < childCount; index++) {
			getChildAt(index).setLayoutParams(childLayoutParams);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		// maxScroll is width × (children − 1), e.g. 3 pages at 1080 px give 2160.
		if(maxScroll == 0 || changed) {
			minScroll = 0;
			startOffset = 0;
			maxScroll = getWidth() * (getChildCount() - 1);
		}
		int childCount = getChildCount();
		if (childLayoutParams == null) {
			childLayoutParams = new LayoutParams(getWidth(), getHeight());
		}
		for (int index = 0; index < childCount; index++) {
			// 每个子View都使用同样的尺寸
			getChildAt(index).setLayoutParams(childLayoutParams);
		}

		super.onLayout(changed, left, top, right, bottom);
	}
	
	/* (non-Javadoc)
	 * @see android.view.ViewGroup#dispatchTouchEvent(android.view.MotionEvent)
	 */
	public boolean dispatchTouchEvent(MotionEvent motionevent) {
		boolean flag = true;
		
		if(flinging && motionevent.getAction() == MotionEvent.ACTION_UP) { 
			if(scrollX < minScroll || scrollX > maxScroll) {
				flag = false;
			} else {
				if(gestureDetector != null) {
					// Feeding the UP to the detector lets onFling record flingDirection before the
					// snap reads it; a release without a fling leaves it at 0.
					flingDirection = 0;
					gestureDetector.onTouchEvent(motionevent);
				}
				scrollToNearestPage();
				flag = true;
			}
			// Children receive CANCEL instead of UP, so a swipe never ends as a click on a child.
			motionevent.setAction(MotionEvent.ACTION_CANCEL);
			flinging = false;
		} else {
			if(gestureDetector != null && gestureDetector.onTouchEvent(motionevent)) {
				motionevent.setAction(MotionEvent.ACTION_CANCEL);
				flag = true;
			} else {
				flag = false;
			}
		}
		// Children always get the event, possibly rewritten to CANCEL.
		if(super.dispatchTouchEvent(motionevent)) {
			flag = true;
		}

		if (flag) {
			invalidate();
		}

		return flag;
	}
	
	public boolean onDown(MotionEvent motionevent) {
		return false;
	}
	
	public void onLongPress(MotionEvent motionevent) {
	}

	/**
	 * Moves the pages along with the finger
	 * @param downEvent The down event that started the scroll
	 * @param moveEvent The current move event
	 * @param distX Difference in position in the x axis
	 * @param distY Difference in position in the y axis
	 * @return		Always false
	 */
	public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distX, float distY) {
		if(!(flingEnabled)) {
			return false;
		}
		
		// 顶部80像素内按下且仍在第一页时不滑动
		if (downEvent.getY() < 80F && scrollX < getWidth()) {
			return false;
		}
		
		if(Math.abs(distY) > Math.abs(distX)) {
		}
		if ((scrollX > minScroll || distX >= 0) && 		// 已在最左侧时不能继续向右滑
				(scrollX != maxScroll || distX <= 0)) {		// 已在最右侧时不能继续向左滑
			
			// 竖直方向移动超过水平方向的foldValue分之一时不滑动
			if( Math.abs((moveEvent.getX()-downEvent.getX())) < foldValue*Math.abs((moveEvent.getY()-downEvent.getY()))) {
				return false;
			}
			if (scrollX < 0 && distX < 0) {
				distX = ((float) (minScroll-scrollX) * distX) / minScroll;
			} else if(scrollX > maxScroll - startOffset && distX > 0) {
				distX = ((float) (maxScroll - scrollX) * distX) / startOffset;
			}
			// distX is positive when the finger moves left, so scrollX grows toward later pages.
			scrollX = (int) (scrollX + distX);
			clampScroll();
			flinging = true;
		} 
		
		// The detector never consumes the event; dispatchTouchEvent relies on flinging instead.
		return false;
	}

	public void onShowPress(MotionEvent motionevent) {
	}

	public boolean onSingleTapUp(MotionEvent motionevent) {
		return false;
	}

	/**
	 * Records the direction of a fast horizontal fling
	 * @param downEvent The down event that started the fling
	 * @param moveEvent The current move event
	 * @param velocityX Speed of transition in the x axis
	 * @param velocityY Speed of transition in the y axis
	 * @return		Always false
	 */
	public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
		if(!flingEnabled) {
			return false;
		}
		
		// 顶部60像素内按下且仍在第一页时不处理
		if (downEvent.getY() < 60F && scrollX < getWidth()) {
			return false;
		}

		// 上下滑动多于左右滑动时，不切换
		if(Math.abs(velocityY) > Math.abs(velocityX)) {
			return false;
		}

		flingDirection = 0;
		if(velocityX < negativeFlingThreshold) {
			flingDirection = 1;
		} else if(velocityX > positiveFlingThreshold) {
			flingDirection = 2;
		}

		return false;
	}
	
	/**
	 * Keeps the scroll value within its bounds and scrolls there
	 */
	private void clampScroll() {
		if(scrollX >= maxScroll) {
			scrollX = maxScroll;
		} else if(scrollX < minScroll) {
			scrollX = minScroll;
		}
		scrollTo(scrollX, 0);
	}

	/**
	 * distance is the signed pixel delta to scroll by. With width 1000 and scrollX 1300: no fling
	 * gives -300 (back to 1000); direction 1 gives +700 (to 2000).
	 */
	public void scrollToNearestPage() {
		int distance;
		// At either bound the delta is -minScroll or -startOffset, both 0 after onLayout, so the
		// view does not move.
		if (scrollX == minScroll) {
			distance = -minScroll;
		} else if (scrollX == maxScroll) {
			distance = -startOffset;
		} else {
			distance = scrollX % getWidth();
			switch (flingDirection) {
			case 1:
				if(scrollX > maxScroll - startOffset) {
					distance = -distance;
				} else {
					distance = getWidth() - distance;
				}
				break;

			case 2:
				if(scrollX < 0) {
					distance = -scrollX;
				} else {
					distance = -distance;
				}
				break;

			default:
				if (distance < getWidth() / 2) {
					distance = -distance;
				} else {
					distance = getWidth() - distance;
				}
				break;

			}
		}
		scroller.startScroll(interpolator, distance);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Never intercepts; paging runs in dispatchTouchEvent before children see each event.
		return false;

	}
}
