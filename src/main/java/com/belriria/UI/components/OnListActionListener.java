/*
 * Callbacks for tapping a record row and for retrying a load.
 */
package com.belriria.UI.components;

public interface OnListActionListener {
	void onItemClick(int id, String url,String path,String title,String extension);
	void onRetry();
}
