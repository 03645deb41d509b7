package com.belriria.UI.main;

import android.view.View;

/**
 * Opens the school selection when the search view is clicked.
 */
class SearchClickListener implements View.OnClickListener {
	final MainUiActivity2 activity;

	SearchClickListener(final MainUiActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		this.activity.openSchoolSelect();
	}
}
