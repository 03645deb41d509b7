package com.belriria.UI.main;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final MainUiActivity2 activity;

	RetryClickListener(final MainUiActivity2 paramMainUiActivity2) {
		this.activity = paramMainUiActivity2;
	}

	/**
	 * Retrying reopens the school selection, the same as the search click.
	 */
	@Override
	public void onClick(final View paramView) {
		this.activity.openSchoolSelect();
	}
}
