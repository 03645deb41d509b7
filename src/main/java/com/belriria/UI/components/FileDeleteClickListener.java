/*
 * Handles a tap on a file row's delete icon by reading the file name stored in the icon's tag and
 * passing it to the adapter's delete listener.
 */
package com.belriria.UI.components;

import android.view.View;

class FileDeleteClickListener implements View.OnClickListener{

	final FileListAdapter adapter;

	FileDeleteClickListener(FileListAdapter adapter){
		this.adapter=adapter;
	}

	@Override
	public void onClick(View v) {
		String tag=(String)v.getTag();
		adapter.deleteListener.onFileDelete(tag);
	}

}
