/*
 * Animates a horizontal scroll of GestureComponents by a fixed distance over about 300 ms,
 * re-posting itself on the components' handler every 30 ms. Each step moves the view to an
 * interpolated offset from scrollX. Once 300 ms have passed, scrollX is advanced by the full
 * distance, the page index is reported and the view settles there. A fling stops the steps early.
 */
package com.belriria.UI.main;

import android.view.animation.Interpolator;

class GestureScroller implements Runnable {
	private int distance;
	final GestureComponents components;
	private Interpolator interpolator;
	private long startTime;

	GestureScroller(final GestureComponents components) {
		this.components = components;
	}

	/**
	 * The first step runs 30 ms after this call, and components.handler must already exist.
	 */
	public void startScroll(final Interpolator interpolator,
			final int distance) {
		this.distance = distance;
		this.interpolator = interpolator;
		startTime = System.currentTimeMillis();
		this.components.handler.postDelayed(this, 30L);
	}

	@Override
	public void run() {
		// progress of a 300 ms scroll, stepped every 30 ms
		final float factor = (System.currentTimeMillis() - startTime)
				* 1.0F / 300.0F;
		
		this.components.handler.removeCallbacks(this);
		if (factor > 1.0F) {
			this.components.scrollX += distance;
			
			// Integer division picks the page. For example, scrollX 960 with width 480 gives page
			// 2, and 1000 gives page 2 as well.
			int page = this.components.scrollX
					/ components.getWidth();
			if (components.listener != null) {				
				components.listener
						.onPageChanged(page);
			}
			this.components.scrollTo(components.scrollX, 0);
			return;
		}
		
		// While flinging, no further step is posted and the view stays where the last step left
		// it.
		if (!components.flinging) {	
			this.components.handler.postDelayed(this, 30L);
		} else {
			this.components.handler.removeCallbacks(this);
			return;
		}
		
		GestureComponents components = this.components;
		int start = components.scrollX;
		// scrollX is not changed during the steps, so every step offsets from the same start. For
		// example, a linear interpolator at factor 0.5 with distance 480 moves the view to start +
		// 240.
		components.scrollTo(
				(int) (interpolator.getInterpolation(factor) * distance) + start, 
				0);
		return;
	}
}
