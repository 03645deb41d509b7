package com.belriria.UI.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * Fits the bitmap to its bounds on first layout and centers it. Drags with one finger and zooms
 * around the two-finger midpoint.
 */
public class ZoomImageView extends ImageView {

	public ZoomImageView(Context paramContext) {
		super(paramContext);
	}

	@Override
	public void setImageBitmap(Bitmap paramBitmap) {
		// paramBitmap must be non-null. The previous bitmap is recycled unless it is the same
		// instance, so callers must stop using it.
		super.setImageBitmap(paramBitmap);
		// Zero forces the next onLayout to refit and recenter.
		this.layoutInitialized = 0;
		this.imageWidth = paramBitmap.getWidth();
		this.imageHeight = paramBitmap.getHeight();
		if ((this.bitmap != null) && (this.bitmap != paramBitmap) && (!this.bitmap.isRecycled()))
			this.bitmap.recycle();
		this.bitmap = paramBitmap;
	}

	private float calcSpacing(MotionEvent paramMotionEvent) {
		float f1 = paramMotionEvent.getX(0) - paramMotionEvent.getX(1);
		float f2 = paramMotionEvent.getY(0) - paramMotionEvent.getY(1);
		return FloatMath.sqrt(f1 * f1 + f2 * f2);
	}

	/**
	 * Larger coordinate minus half the gap. For x of 100 and 300: 300 - 100 = 200, the midpoint.
	 */
	private float[] calcMidpoint(MotionEvent paramMotionEvent) {
		float[] arrayOfFloat = new float[2];
		float f2 = paramMotionEvent.getX(0);
		float f3 = paramMotionEvent.getY(0);
		float f4 = paramMotionEvent.getX(1);
		float f5 = paramMotionEvent.getY(1);
		arrayOfFloat[0] = Math.abs((f4 - f2) / 2.0F);
		arrayOfFloat[1] = Math.abs((f5 - f3) / 2.0F);
		arrayOfFloat[0] = (Math.max(f2, f4) - arrayOfFloat[0]);
		arrayOfFloat[1] = (Math.max(f3, f5) - arrayOfFloat[1]);
		return arrayOfFloat;
	}

	/**
	 * Scales by the tighter ratio, keeping aspect and top-left. A 400x600 view with an 800x600
	 * image gives 0.5, so 401x301. The +1 offsets truncation.
	 */
	public void setRect() {
		float f1 = getWidth();
		float f2 = this.imageWidth;
		float f3 = getHeight();
		float f4 = this.imageHeight;
		float f5 = Math.min(f1 / f2, f3 / f4);
		int i = 1 + (int) (f5 * this.imageWidth);
		int j = 1 + (int) (f5 * this.imageHeight);
		int k = getTop();
		int m = getLeft();
		int n = k + j;
		layout(m, k, m + i, n);
	}

	/**
	 * Shifts the layout. When bit 2 of animationFlags is set, it slides from the old spot over 300
	 * ms, accelerating.
	 */
	public void moveBy(int paramInt1, int paramInt2) {
		layout(paramInt1 + getLeft(), paramInt2 + getTop(), paramInt1
				+ getLeft() + getWidth(), paramInt2 + getTop() + getHeight());
		if ((0x2 & this.animationFlags) != 0) {
			float f1 = -paramInt1;
			float f2 = 0.0F;
			float f3 = -paramInt2;
			float f4 = 0.0F;
			this.animation = new TranslateAnimation(f1, f2, f3, f4);
			this.animation.setInterpolator(new AccelerateInterpolator());
			this.animation.setDuration(300L);
			startAnimation(this.animation);
		}
	}

	/**
	 * On an axis smaller than the parent the image is centered: parentWidth 480, width 400, left
	 * 10 gives a shift of 30. On a larger axis, edge gaps are closed.
	 */
	private void centerImage() {
		int i = 0;
		int i1 = getHeight();
		int i2 = this.parentHeight;
		if (i1 < i2) {
			int i6 = (this.parentHeight - getHeight()) / 2;
			i = i6 - getTop();
		}
		int j = getWidth();
		int k = this.parentWidth;
		int m = 0;
		if (j < k) {
			int i5 = (this.parentWidth - getWidth()) / 2;
			m = i5 - getLeft();
		}
		int i3 = getHeight();
		int n = this.parentHeight;
		if (i3 >= n) {
			if (getTop() > 0)
				i = -getTop();
			// When both edges show gaps, the bottom and right rules run last and win.
			if (getBottom() < this.parentHeight)
				i = this.parentHeight - getBottom();
		}
		int i4 = getWidth();
		int i5 = this.parentWidth;
		if (i4 >= i5) {
			if (getLeft() > 0)
				m = -getLeft();
			if (getRight() < this.parentWidth)
				m = this.parentWidth - getRight();
		}
		moveBy(m, i);
	}

	@Override
	protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2,
			int paramInt3, int paramInt4) {
		super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
		if (this.layoutInitialized == 0) {
			// Set before setRect, because setRect calls layout, and that nested onLayout must not
			// refit again. A zero width leaves this at 0, so the refit repeats.
			this.layoutInitialized = (paramInt3 - paramInt1);
			// The first layout fills the parent, so its size is the parent's.
			this.parentWidth = paramInt3 - paramInt1;
			this.parentHeight = paramInt4 - paramInt2;
			setRect();
			// Flags are cleared so the first centering jumps without animating, then restored.
			this.animationFlags = 0;
			centerImage();
			this.animationFlags = 3;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		switch (0xFF & paramMotionEvent.getAction()) {
		case 0:
			this.touchMode = 1;
			this.lastRawX = ((int) paramMotionEvent.getRawX());
			this.lastRawY = ((int) paramMotionEvent.getRawY());
			this.touchOffsetX = ((int) paramMotionEvent.getX());
			this.touchOffsetY = (this.lastRawY - getTop());
			this.lastTouchX = this.touchOffsetX;
			this.lastTouchY = this.touchOffsetY;
			if (paramMotionEvent.getPointerCount() == 2)
				this.startDistance = calcSpacing(paramMotionEvent);
			break;
		case 1:
			this.touchMode = 0;
			break;
		case 2:
			// Unlike TouchView, dragging has no distance limit.
			if (this.touchMode == 1) {
				setBounds(
						this.lastRawX - this.touchOffsetX,
						this.lastRawY - this.touchOffsetY,
						this.lastRawX + getWidth() - this.touchOffsetX,
						this.lastRawY - this.touchOffsetY + getHeight());
				this.lastRawX = ((int) paramMotionEvent.getRawX());
				this.lastRawY = ((int) paramMotionEvent.getRawY());
				break;
			}
			// focusPoint is set whenever touchMode becomes 2, so scaleView never sees it null.
			if ((this.touchMode == 2) && (calcSpacing(paramMotionEvent) > 10.0F)) {
				this.currentDistance = calcSpacing(paramMotionEvent);
				float f3 = this.currentDistance - this.startDistance;
				if ((f3 != 0.0F) && (Math.abs(f3) > 5.0F)) {
					if (f3 > 0.0F)
						scaleView(this.zoomStep, 3);
					else
						scaleView(this.zoomStep, 4);
					this.startDistance = this.currentDistance;
				}
			}
			break;
		case 5:
			//以两指中点为缩放中心
			this.focusPoint = calcMidpoint(paramMotionEvent);
			this.pivotX = this.focusPoint[0] / getWidth();
			this.pivotY = this.focusPoint[1] / getHeight();
			this.focusPoint[0] = this.focusPoint[0] / getWidth() * this.zoomStep;
			this.focusPoint[1] = this.focusPoint[1] / getHeight() * this.zoomStep;
			if (calcSpacing(paramMotionEvent) > 10.0F) {
				this.touchMode = 2;
				this.startDistance = calcSpacing(paramMotionEvent);
			}
			break;
		case 6:
			this.touchMode = 0;
			break;
		default:
			break;
		}
		return true;
	}

	//3放大，4缩小
	private void scaleView(float paramFloat, int paramInt) {
		// Callers pass only 3 or 4.
		int left = 0, top = 0, right = 0, bottom = 0;
		if (paramInt == 3) {
			left = getLeft() - (int) (this.focusPoint[0] * getWidth());
			top = getTop() - (int) (this.focusPoint[1] * getHeight());
			right = getRight()
					+ (int) ((this.zoomStep - this.focusPoint[0]) * getWidth());
			bottom = getBottom()
					+ (int) ((this.zoomStep - this.focusPoint[1]) * getHeight());
		} else if (paramInt == 4) {
			left = getLeft() + (int) (this.focusPoint[0] * getWidth());
			top = getTop() + (int) (this.focusPoint[1] * getHeight());
			right = getRight()
					- (int) ((this.zoomStep - this.focusPoint[0]) * getWidth());
			bottom = getBottom()
					- (int) ((this.zoomStep - this.focusPoint[1]) * getHeight());
		}
		setFrame(left, top, right, bottom);
	}

	private void setBounds(int paramInt1, int paramInt2, int paramInt3,
			int paramInt4) {
		layout(paramInt1, paramInt2, paramInt3, paramInt4);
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
