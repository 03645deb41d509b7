package com.belriria.UI.main;

import com.belriria.UI.ctrl.SearchState;

/**
 * 工具栏切换标签：切换页面，云标签加载云分类，其它标签回到资料路径的标题
 */
class Tab1ClickListener implements TabChangeListener {
	final MainUiActivity2 activity;

	Tab1ClickListener(final MainUiActivity2 paramMainUiActivity2) {
		activity = paramMainUiActivity2;
	}

	@Override
	public void onTabChanged(final int tab) {
		activity.framework.setTab(tab);
		if (tab == 1) {
			activity.loadCloudCategories();
		} else {
			SearchState.getInstance().setMode(0);
			activity.updateTitleBar();
		}
	}
}
