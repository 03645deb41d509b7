package com.belriria.UI.main;

import android.view.View;

/**
 * 点击标题：打开学校选择
 */
class TitleListener implements View.OnClickListener {
	final MainUiActivity2 activity;

	TitleListener(final MainUiActivity2 paramMainUiActivity2) {
		activity = paramMainUiActivity2;
	}

	@Override
	public void onClick(final View paramView) {
		activity.openSchoolSelect();
	}
}
