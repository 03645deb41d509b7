/*
 * Holds one file row's views and bound file name, plus the adapter that created it, so the row can
 * be reused through its tag.
 */
package com.belriria.UI.components;

import android.widget.ImageView;
import android.widget.TextView;

class FileViewHolder {

	FileViewHolder(FileListAdapter adapter){
		this.adapter=adapter;
	}

	final FileListAdapter adapter;
	TextView nameView;
	String fileName;
	ImageView deleteView;
}
