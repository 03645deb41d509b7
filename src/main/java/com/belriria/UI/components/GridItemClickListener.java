/*
 * Forwards a tapped grid cell's view id and name tag to the adapter's OnSelectListener, which must
 * already be set.
 */
package com.belriria.UI.components;

import android.view.View;

class GridItemClickListener implements View.OnClickListener {

	final GridAdapter adapter;

	GridItemClickListener(GridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		String name = (String) v.getTag();
		adapter.listener.onSelected(v.getId(), name);
	}

}
