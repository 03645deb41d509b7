/*
 * Callback that receives the file name of a row whose delete icon was tapped.
 */
package com.belriria.UI.components;

public interface OnFileDeleteListener {
	void onFileDelete(String fileName);
}
