package com.belriria.UI.main;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final MainUiActivity2 activity;

	RetryClickListener(final MainUiActivity2 activity) {
		this.activity = activity;
	}

	/**
	 * Retrying reopens the school selection, the same as the search click.
	 */
	@Override
	public void onClick(final View view) {
		this.activity.openSchoolSelect();
	}
}
