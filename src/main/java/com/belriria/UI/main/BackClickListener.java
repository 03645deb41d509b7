/*
 * Lets the activity's handleBack deal with a back click first, and finishes the activity only when
 * handleBack returns false.
 */
package com.belriria.UI.main;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final MainUiActivity2 activity;

	BackClickListener(final MainUiActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		if (!this.activity.handleBack()) {
			this.activity.finish();
		}
	}
}
