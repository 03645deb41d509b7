/*
 * Holds an item row's views and the values copied from its RecordInfo; id stays -1 until the row
 * is bound.
 */
package com.belriria.UI.components;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {

	ItemViewHolder(ItemListAdapter adapter){
		this.adapter=adapter;
		id=-1;
	}

	final ItemListAdapter adapter;

	int id;
	ImageView iconView;
	TextView titleView;
	TextView timeView;
	TextView downloadView;
    String url;
    String path;
    String title;
    String extension;
}
