/*
 * An ImageView that can be dragged with one finger and resized with a two-finger pinch, both done
 * by changing its own layout frame; on release it springs back inside its parent. onTouchEvent
 * keeps a touch mode of 0 for idle, 1 for dragging or 2 for pinching. It records the parent size
 * on touch down and uses that size on release to compute the snap and its animation.
 */
package com.belriria.UI.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class TouchView extends ImageView {

	public TouchView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public TouchView(Context paramContext) {
		super(paramContext);
	}

	/**
	 * Measures the distance between the first two pointers; it is reached only with two pointers
	 * down, since it reads pointer index 1.
	 */
	private float calcSpacing(MotionEvent paramMotionEvent) {
		float f1 = paramMotionEvent.getX(0) - paramMotionEvent.getX(1);
		float f2 = paramMotionEvent.getY(0) - paramMotionEvent.getY(1);
		return FloatMath.sqrt(f1 * f1 + f2 * f2);
	}

	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		// The 0xFF mask drops the pointer index; codes 0, 1, 2, 5 and 6 are MotionEvent's down,
		// up, move, pointer down and pointer up.
		switch (0xFF & paramMotionEvent.getAction()) {
		case 0:
			this.touchMode = 1;
			// The release springs back inside the parent, so its size is taken here.
			this.parentWidth = ((View) getParent()).getWidth();
			this.parentHeight = ((View) getParent()).getHeight();
			this.lastRawX = ((int) paramMotionEvent.getRawX());
			this.lastRawY = ((int) paramMotionEvent.getRawY());
			this.touchOffsetX = ((int) paramMotionEvent.getX());
			this.touchOffsetY = (this.lastRawY - getTop());
			if (paramMotionEvent.getPointerCount() == 2)
				this.startDistance = calcSpacing(paramMotionEvent);
			break;
		case 1: {
			//松手后回弹到边界内
			int offsetY;
			// A negative top is always pulled to 0, while an overflowing bottom is pulled back
			// only when the view fits the parent's height. Example: parent 600, height 400 and top
			// 250 give bottom 650, offsetY 50 and a new top of 200.
			if ((getHeight() <= this.parentHeight) || (getTop() < 0)) {
				if (getTop() < 0) {
					int top = getTop();
					layout(getLeft(), 0, getRight(), 0 + getHeight());
					offsetY = top - getTop();
				} else if (getBottom() > this.parentHeight) {
					offsetY = getHeight() - this.parentHeight + getTop();
					layout(getLeft(), this.parentHeight - getHeight(),
							getRight(), this.parentHeight);
				} else {
					offsetY = 0;
				}
			} else {
				offsetY = 0;
			}
			int offsetX;
			// Horizontal snapping applies only when the view is no wider than its parent; a wider
			// view keeps its position.
			if (getWidth() <= this.parentWidth) {
				if (getLeft() < 0) {
					offsetX = getLeft();
					layout(0, getTop(), 0 + getWidth(), getBottom());
				} else if (getRight() > this.parentWidth) {
					offsetX = getWidth() - this.parentWidth + getLeft();
					layout(this.parentWidth - getWidth(), getTop(),
							this.parentWidth, getBottom());
				} else {
					offsetX = 0;
				}
			} else {
				offsetX = 0;
			}
			if ((offsetX != 0) || (offsetY != 0)) {
				// The view already sits at its snapped place, so the animation starts drawn at the
				// old place, offset by the amount moved, and slides to zero over 500 ms.
				this.animation = new TranslateAnimation(offsetX, 0.0F, offsetY,
						0.0F);
				this.animation.setDuration(500L);
				startAnimation(this.animation);
			}
			this.touchMode = 0;
			break;
		}
		case 2:
			if (this.touchMode == 1) {
				// The view follows the finger only while the step from its current left and top
				// stays under 88 and 85 pixels; otherwise neither the view nor the stored raw
				// position changes.
				if ((Math.abs(this.lastRawX - this.touchOffsetX
						- getLeft()) < 88)
						&& (Math.abs(this.lastRawY - this.touchOffsetY
								- getTop()) < 85)) {
					// The new position uses the raw coordinates from the previous event, which are
					// then replaced by this event's coordinates.
					setBounds(this.lastRawX - this.touchOffsetX,
							this.lastRawY - this.touchOffsetY, this.lastRawX
									+ getWidth() - this.touchOffsetX,
							this.lastRawY - this.touchOffsetY + getHeight());
					this.lastRawX = ((int) paramMotionEvent.getRawX());
					this.lastRawY = ((int) paramMotionEvent.getRawY());
				}
				break;
			}
			if ((this.touchMode == 2)
					&& (calcSpacing(paramMotionEvent) > 10.0F)) {
				this.currentDistance = calcSpacing(paramMotionEvent);
				float f = this.currentDistance - this.startDistance;
				// Each change of more than 5 px in finger spacing applies one scale step and
				// resets the baseline, so a long pinch applies many steps.
				if ((f != 0.0F) && (Math.abs(f) > 5.0F)) {
					if (f > 0.0F)
						scaleView(this.scaleStep, 3);
					else
						scaleView(this.scaleStep, 4);
					this.startDistance = this.currentDistance;
				}
			}
			break;
		case 5:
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
		// Mode 3 grows the view and then leaves at the loop; mode 4 skips the growth and shrinks.
		// Each edge moves by scaleStep times the size, so a width of 500 becomes 540 when growing.
		if (paramInt == 3)
			setFrame(
					getLeft() - (int) (getWidth() * paramFloat),
					getTop() - (int) (paramFloat * getHeight()),
					getRight() + (int) (paramFloat * getWidth()),
					getBottom() + (int) (paramFloat * getHeight()));
		while (paramInt != 4)
			return;
		setFrame(
				getLeft() + (int) (paramFloat * getWidth()),
				getTop() + (int) (paramFloat * getHeight()),
				getRight() - (int) (paramFloat * getWidth()),
				getBottom() - (int) (paramFloat * getHeight()));
	}

	private void setBounds(int paramInt1, int paramInt2, int paramInt3,
			int paramInt4) {
		layout(paramInt1, paramInt2, paramInt3, paramInt4);
	}

	private TranslateAnimation animation;
	private float currentDistance;
	private int lastRawX;
	private int lastRawY;
	private int parentHeight;
	private int parentWidth;
	private float scaleStep=0.04f;
	private float startDistance;
	private int touchMode=0;
	private int touchOffsetX;
	private int touchOffsetY;
}
