/*
 * An ImageView that fits a bitmap to its parent and centres it, then lets the user drag it with
 * one finger and pinch-zoom it around the fingers' midpoint, all by changing its own layout frame.
 * setImageBitmap resets the layout flag. On the next onLayout the view records its size, fits and
 * centres the image without animation, and then turns animated moves back on. onTouchEvent keeps a
 * touch mode of 0 for idle, 1 for dragging or 2 for pinching.
 */
package com.belriria.UI.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class ZoomImageView extends ImageView {

	public ZoomImageView(Context context) {
		super(context);
	}

	@Override
	public void setImageBitmap(Bitmap paramBitmap) {
		super.setImageBitmap(paramBitmap);
		// The next onLayout then redoes the fit; the bitmap must be non-null, since its size is
		// read at once.
		this.layoutInitialized = 0;
		this.imageWidth = paramBitmap.getWidth();
		this.imageHeight = paramBitmap.getHeight();
		// The view takes ownership of bitmaps passed in: the previous one is recycled when a
		// different one replaces it, so callers must not draw the old one elsewhere afterwards.
		if ((this.bitmap != null) && (this.bitmap != paramBitmap) && (!this.bitmap.isRecycled()))
			this.bitmap.recycle();
		this.bitmap = paramBitmap;
	}

	private float calcSpacing(MotionEvent event) {
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(dx * dx + dy * dy);
	}

	private float[] calcMidpoint(MotionEvent event) {
		float[] midpoint = new float[2];
		float x0 = event.getX(0);
		float y0 = event.getY(0);
		float x1 = event.getX(1);
		float y1 = event.getY(1);
		// The midpoint is the larger coordinate minus half the gap: x values of 100 and 300 give
		// 300 minus 100, which is 200.
		midpoint[0] = Math.abs((x1 - x0) / 2.0F);
		midpoint[1] = Math.abs((y1 - y0) / 2.0F);
		midpoint[0] = (Math.max(x0, x1) - midpoint[0]);
		midpoint[1] = (Math.max(y0, y1) - midpoint[1]);
		return midpoint;
	}

	public void setRect() {
		float f1 = getWidth();
		float f2 = this.imageWidth;
		float f3 = getHeight();
		float f4 = this.imageHeight;
		// The fit scale is the smaller of the two ratios, plus one pixel in each dimension. For
		// example, a 400 by 400 image in an 800 by 600 view gets scale 1.5 and becomes 601 by 601
		// at the same top-left.
		float f5 = Math.min(f1 / f2, f3 / f4);
		int i = 1 + (int) (f5 * this.imageWidth);
		int j = 1 + (int) (f5 * this.imageHeight);
		int k = getTop();
		int m = getLeft();
		int n = k + j;
		layout(m, k, m + i, n);
	}

	public void moveBy(int dx, int dy) {
		layout(dx + getLeft(), dy + getTop(), dx
				+ getLeft() + getWidth(), dy + getTop() + getHeight());
		// The 0x2 bit of animationFlags turns on a 300 ms slide from the old place to the new one;
		// onLayout clears it so the first centring jumps without animation.
		if ((0x2 & this.animationFlags) != 0) {
			this.animation = new TranslateAnimation(-dx, 0.0F, -dy, 0.0F);
			this.animation.setInterpolator(new AccelerateInterpolator());
			this.animation.setDuration(300L);
			startAnimation(this.animation);
		}
	}

	private void centerImage() {
		int dy = 0;
		// Along an axis where the view is smaller than the parent it is centred; where it is
		// larger, any gap at an edge is closed. Example: a 601 by 601 view at 0,0 in an 800 by 600
		// parent gets dx 99 and dy 0.
		if (getHeight() < this.parentHeight) {
			int top = (this.parentHeight - getHeight()) / 2;
			dy = top - getTop();
		}
		int dx = 0;
		if (getWidth() < this.parentWidth) {
			int left = (this.parentWidth - getWidth()) / 2;
			dx = left - getLeft();
		}
		if (getHeight() >= this.parentHeight) {
			if (getTop() > 0)
				dy = -getTop();
			if (getBottom() < this.parentHeight)
				dy = this.parentHeight - getBottom();
		}
		if (getWidth() >= this.parentWidth) {
			if (getLeft() > 0)
				dx = -getLeft();
			if (getRight() < this.parentWidth)
				dx = this.parentWidth - getRight();
		}
		moveBy(dx, dy);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top,
			int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (this.layoutInitialized == 0) {
			// The flag stores the width, so a first layout of zero width leaves it at 0 and the
			// setup runs again on the next layout.
			this.layoutInitialized = (right - left);
			// The first layout fills the parent, so its size is the parent's.
			this.parentWidth = right - left;
			this.parentHeight = bottom - top;
			setRect();
			this.animationFlags = 0;
			centerImage();
			this.animationFlags = 3;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (MotionEvent.ACTION_MASK & event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.touchMode = 1;
			this.lastRawX = ((int) event.getRawX());
			this.lastRawY = ((int) event.getRawY());
			this.touchOffsetX = ((int) event.getX());
			this.touchOffsetY = (this.lastRawY - getTop());
			this.lastTouchX = this.touchOffsetX;
			this.lastTouchY = this.touchOffsetY;
			if (event.getPointerCount() == 2)
				this.startDistance = calcSpacing(event);
			break;
		case MotionEvent.ACTION_UP:
			this.touchMode = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (this.touchMode == 1) {
				// The view is placed so the finger keeps its touch offset, using the previous
				// event's raw position, which is then replaced by this event's.
				setBounds(
						this.lastRawX - this.touchOffsetX,
						this.lastRawY - this.touchOffsetY,
						this.lastRawX + getWidth() - this.touchOffsetX,
						this.lastRawY - this.touchOffsetY + getHeight());
				this.lastRawX = ((int) event.getRawX());
				this.lastRawY = ((int) event.getRawY());
				break;
			}
			if ((this.touchMode == 2) && (calcSpacing(event) > 10.0F)) {
				this.currentDistance = calcSpacing(event);
				float change = this.currentDistance - this.startDistance;
				// Each spacing change above 5 px applies one zoomStep and resets the baseline.
				if ((change != 0.0F) && (Math.abs(change) > 5.0F)) {
					if (change > 0.0F)
						scaleView(this.zoomStep, 3);
					else
						scaleView(this.zoomStep, 4);
					this.startDistance = this.currentDistance;
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			//以两指中点为缩放中心
			this.focusPoint = calcMidpoint(event);
			this.pivotX = this.focusPoint[0] / getWidth();
			this.pivotY = this.focusPoint[1] / getHeight();
			// focusPoint becomes the midpoint as a fraction of the size, times zoomStep: a
			// midpoint 200 pixels into a view 400 pixels wide gives 0.5, and then 0.03.
			this.focusPoint[0] = this.focusPoint[0] / getWidth() * this.zoomStep;
			this.focusPoint[1] = this.focusPoint[1] / getHeight() * this.zoomStep;
			if (calcSpacing(event) > 10.0F) {
				this.touchMode = 2;
				this.startDistance = calcSpacing(event);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			this.touchMode = 0;
			break;
		default:
			break;
		}
		return true;
	}

	//3放大，4缩小
	private void scaleView(float step, int mode) {
		int left = 0, top = 0, right = 0, bottom = 0;
		if (mode == 3) {
			// The growth of zoomStep times the size is split by focusPoint, which is set on
			// pointer down before pinch mode starts. With width 400 and focusPoint 0.03, the left
			// edge moves out 12 and the right edge 12, so the midpoint stays put.
			left = getLeft() - (int) (this.focusPoint[0] * getWidth());
			top = getTop() - (int) (this.focusPoint[1] * getHeight());
			right = getRight()
					+ (int) ((this.zoomStep - this.focusPoint[0]) * getWidth());
			bottom = getBottom()
					+ (int) ((this.zoomStep - this.focusPoint[1]) * getHeight());
		} else if (mode == 4) {
			left = getLeft() + (int) (this.focusPoint[0] * getWidth());
			top = getTop() + (int) (this.focusPoint[1] * getHeight());
			right = getRight()
					- (int) ((this.zoomStep - this.focusPoint[0]) * getWidth());
			bottom = getBottom()
					- (int) ((this.zoomStep - this.focusPoint[1]) * getHeight());
		}
		setFrame(left, top, right, bottom);
	}

	private void setBounds(int left, int top, int right,
			int bottom) {
		layout(left, top, right, bottom);
	}

	private TranslateAnimation animation;
	private int animationFlags=3;
	private float currentDistance;
	private float[] focusPoint;
	private Bitmap bitmap;
	private float pivotX=0.5F;
	private float pivotY=0.5F;
	private float zoomStep=0.06F;
	private float maxScale=2.0F;
	private float minScale=1.0F;
	private int layoutInitialized=0;
	private int imageHeight;
	private int imageWidth;
	private int lastRawX;
	private int lastRawY;
	private int parentHeight;
	private int parentWidth;
	int lastTouchX=0;
	int lastTouchY=0;
	private float startDistance;
	private int touchMode=0;
	private int touchOffsetX;
	private int touchOffsetY;
}
