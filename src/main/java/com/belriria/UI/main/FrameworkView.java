/*
 * The operations the owner of the main screen calls on it, implemented by UiFramework. They fill
 * and clear the file and cloud lists, switch tabs and flipper pages, toggle the camera mask,
 * handle back, and update the search and account text.
 */
package com.belriria.UI.main;

import java.util.List;

public abstract interface FrameworkView {
	public abstract void clearFileList();

	public abstract void showCloudGrid(List items);

	public abstract void showFileList(List items, boolean flag);

	public abstract void setFileLoading(boolean loading);

	public abstract void showCloudFiles(List items);

	public abstract void refreshAccount();
	
	public abstract void toggleCameraMask();

	/**
	 * Returns true when the view used the back press itself, and false to leave it to the caller.
	 */
	public abstract boolean onBackPressed();
	
	public abstract void showNextPage();

	public abstract void showPreviousPage();

	public abstract void setListener(FrameworkListener listener);

	public abstract void setTab(int tab);

	public void setSearchView(boolean isSearch, String keyword);
	
	public void setSearchEditext(String keyword);

	public void setMoney(String money);
}
