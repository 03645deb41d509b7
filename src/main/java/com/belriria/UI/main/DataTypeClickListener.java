/*
 * Handles a pick on the cloud grid by asking the framework's listener whether to open that
 * category. If the listener agrees, the cloud flipper moves to its list page. When the category
 * differs from the last one picked, the cloud list is also emptied and shown as refreshing.
 */
package com.belriria.UI.main;

import java.util.ArrayList;

import com.belriria.UI.datatype.OnSelectListener;
import com.belriria.log.Logger;

class DataTypeClickListener implements OnSelectListener {
	
	final UiFramework framework;

	DataTypeClickListener(final UiFramework framework) {
		this.framework = framework;
	}

	@Override
	public void onSelected(final int id, final String category) {
		Logger.info("UiFramework", "onClickItem() id = " + id + " name = " + category);
		// The listener is not null-checked here, so it must be set before any cloud grid pick.
		if (framework.listener.onDataTypeClick(String.valueOf(id), category)) {
			framework.inCategory = true;
			framework.cloudFlipper.showNext();
			// Picking the same category again keeps the items already loaded.
			if (framework.lastCloudKeyword == null 
					|| !framework.lastCloudKeyword.equals(category)) {
				// clear the data adapter
				framework.cloudAdapter.setItems(new ArrayList());
				framework.cloudAdapter.setRefreshing(true);
				framework.cloudAdapter.notifyDataSetChanged();
			}
		}
		// This is recorded even when the listener declines, so a declined pick still counts as the
		// last keyword.
		framework.lastCloudKeyword = category;
	}
}
