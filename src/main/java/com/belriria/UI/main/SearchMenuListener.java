/*
 * Handles a pick from the sort popup. It clears the search results and marks them refreshing,
 * hides the search button and shows the search layout. It then asks the listener to sort the typed
 * keyword by download count for order 0, or by time for any other order.
 */
package com.belriria.UI.main;

import android.view.View;

import java.util.ArrayList;

import com.belriria.UI.popup.OnItemPickListener;
import com.belriria.UI.popup.PopupItem;

class SearchMenuListener implements OnItemPickListener {
	final UiFramework framework;

	SearchMenuListener(final UiFramework framework) {
		this.framework = framework;
	}

	@Override
	public void onItemPicked(final PopupItem item, final int order) {
		if (framework.listener != null) {
			// clear the data adapter
			framework.searchAdapter.setItems(new ArrayList());
			framework.searchAdapter.notifyDataSetChanged();
			framework.searchAdapter.setRefreshing(true);

			framework.searchButton.setVisibility(View.GONE);
			framework.searchLayout.setVisibility(View.VISIBLE);
			final String keyword = framework.searchInput.getText().toString();

			if (order == 0) {
				
				framework.listener.onSortByDownload(keyword);
			} else {
				framework.listener.onSortByTime(keyword);
			}
		}
	}
}
