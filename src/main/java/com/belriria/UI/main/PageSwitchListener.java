/*
 * Receives the page index that GestureScroller computes when a scroll finishes.
 */
package com.belriria.UI.main;

public abstract interface PageSwitchListener {
	public abstract void onPageChanged(int page);
}
