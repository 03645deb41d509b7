package com.belriria.UI.main;

import android.widget.AbsListView;

import com.belriria.UI.components.ItemListAdapter;

class FileListScrollListener implements AbsListView.OnScrollListener {
	
	final UiFramework framework;
	
	private int lastVisible;

	FileListScrollListener(final UiFramework framework) {
		this.framework = framework;
		lastVisible = 0;
	}

	@Override
	public void onScroll(final AbsListView view, final int index,
			final int visible, final int total) {
		// index + visible is one past the last visible row. For example, first row 12 with 8
		// visible gives 20.
		lastVisible = index + visible;
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
		final ItemListAdapter dataAdapter = framework.dataAdapter;
		// More data is requested on any scroll-state change while the last row is visible, i.e.
		// when the adapter count equals lastVisible.
		if (dataAdapter != null && dataAdapter.getCount() == lastVisible) {
			if (framework.searchMode) {
				dataAdapter.setRefreshing(true);
				framework.listener.searchMore(framework.searchKeyword);
			} else {
				dataAdapter.setRefreshing(true);
				String parent;
				String content;
				int size = framework.navStack.size();
				// The paging key is the root keyword as parent. Content is the root itself at depth 1
				// (as in the first page), the second entry at depth 2, and the deepest entry otherwise.
				if (size == 1) {
					parent = ((NavigationEntry) framework.navStack.get(0)).keyword;
					content = parent;
				} else if (size == 2) {
					parent = ((NavigationEntry) framework.navStack.get(0)).keyword;
					content = ((NavigationEntry) framework.navStack.get(1)).keyword;
				} else {
					parent = ((NavigationEntry) framework.navStack.get(0)).keyword;
					content = ((NavigationEntry) framework.navStack.get(size - 1)).keyword;
				}
				framework.listener.loadMore(parent, content);
			}
		}
	}
}
