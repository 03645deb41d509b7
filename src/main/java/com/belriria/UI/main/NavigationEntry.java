/*
 * One level of the data tab's navigation stack, with its keyword and a search flag.
 */
package com.belriria.UI.main;

class NavigationEntry {
	public String keyword;
	public boolean isSearch;
	final UiFramework framework;

	NavigationEntry(final UiFramework framework) {
		this.framework = framework;
		isSearch = false;
	}
}
