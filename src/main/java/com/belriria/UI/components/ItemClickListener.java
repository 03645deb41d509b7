/*
 * Reports a tapped record row to the adapter's OnListActionListener, using the ItemViewHolder in
 * the row's tag. Taps are ignored when no listener is set or the holder is unbound (id -1).
 */
package com.belriria.UI.components;

import android.view.View;

class ItemClickListener implements View.OnClickListener{

	final ItemListAdapter adapter;

	ItemClickListener(ItemListAdapter adapter){
		this.adapter=adapter;
	}

	@Override
	public void onClick(View v) {
		if(adapter.listener!=null){
			ItemViewHolder holder=(ItemViewHolder)v.getTag();
			if(holder!=null&&holder.id!=-1){
				adapter.listener.onItemClick(holder.id,holder.url,holder.path,holder.title,holder.extension);
			}
		}
	}

}
