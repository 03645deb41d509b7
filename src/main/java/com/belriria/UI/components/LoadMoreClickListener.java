/*
 * Handles taps on ItemListAdapter's loading row and calls onRetry only while loading more; taps
 * during a refresh do nothing.
 */
package com.belriria.UI.components;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener{

	final ItemListAdapter adapter;

	LoadMoreClickListener(ItemListAdapter adapter){
		this.adapter=adapter;
	}

	@Override
	public void onClick(View v) {
		if(adapter.loadingMore){
			if(adapter.listener!=null)adapter.listener.onRetry();
		}
	}

}
