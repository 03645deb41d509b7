/*
 * Receives the tab index, 0 to 2, that ToolBarClickListener reports.
 */
package com.belriria.UI.main;

public abstract interface TabChangeListener {
	public abstract void onTabChanged(int tab);
}
