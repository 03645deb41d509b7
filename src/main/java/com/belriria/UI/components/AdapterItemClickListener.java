/*
 * Sends a click on a region list row to the adapter's result listener, passing the Credentials
 * item held in the row's tag.
 */
package com.belriria.UI.components;

import android.view.View;

/**
 * 地区列表项单击事件监听
 */
class AdapterItemClickListener implements android.view.View.OnClickListener{

	final RegionListAdapter adapter;

	AdapterItemClickListener(RegionListAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View view) {
		RegionViewHolder holder =(RegionViewHolder) view.getTag();
		// A row without a holder or item, or an adapter without a listener, makes the click do
		// nothing.
		if (adapter.listener != null && holder != null && holder.item != null) {
			adapter.listener.onResult(holder.item);
		}
	}
}
