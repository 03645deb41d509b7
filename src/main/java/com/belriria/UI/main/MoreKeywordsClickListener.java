package com.belriria.UI.main;

import android.view.View;

/**
 * 换一组热门关键词
 */
class MoreKeywordsClickListener implements View.OnClickListener {
	final MainUiActivity2 activity;

	MoreKeywordsClickListener(final MainUiActivity2 paramMainUiActivity2) {
		activity = paramMainUiActivity2;
	}

	@Override
	public void onClick(final View paramView) {
		activity.refreshKeywords();
	}
}
