/*
 * The callbacks UiFramework and its helper listeners use to hand user actions back to the view's
 * owner. They cover list refresh and paging, action and item clicks, sorting and search, and
 * category choice.
 */
package com.belriria.UI.main;

public abstract interface FrameworkListener {
	public abstract void onFileListRefresh();

	public abstract void onActionClick(int id);

	public abstract void onItemAction(int fileId, String downloadUrl, String previewUrl, 
			String name, String type);

	public abstract void onSortByTime(String search);

	/**
	 * FileListScrollListener passes the root navigation keyword first and the current content
	 * keyword second.
	 */
	public abstract void loadMore(String category, String extend);

	public abstract void onSortByDownload(String search);

	/**
	 * The result decides whether DataTypeClickListener opens the category's list page.
	 */
	public abstract boolean onDataTypeClick(String type, String category);

	public abstract void searchMore(String search);

	public abstract void onSearchCategory(String name, String extend);

	public abstract void onCategorySelected(String category);
}
