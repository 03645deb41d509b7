package com.belriria.UI.main;

import android.view.View;

import com.belriria.app1.R;

class ToolBarClickListener implements View.OnClickListener {
	final ToolBar toolBar;

	ToolBarClickListener(final ToolBar toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public void onClick(final View view) {
		// Tabs map to indexes 0..2. tabListener must be set before any click, and it is told
		// before the toolbar updates its own selection.
		switch (view.getId()) {
		default:
			break;
		case R.id.LinearLayout_toolbar_tab1:
			this.toolBar.tabListener.onTabChanged(0);
			this.toolBar.setTab(0);
			break;
		case R.id.LinearLayout_toolbar_tab2:
			this.toolBar.tabListener.onTabChanged(1);
			this.toolBar.setTab(1);
			break;
		case R.id.LinearLayout_toolbar_tab3:
			this.toolBar.tabListener.onTabChanged(2);
			this.toolBar.setTab(2);
			break;
		}
	}
}
