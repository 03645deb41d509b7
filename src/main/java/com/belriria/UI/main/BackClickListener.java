package com.belriria.UI.main;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final MainUiActivity2 activity;

	BackClickListener(final MainUiActivity2 paramMainUiActivity2) {
		this.activity = paramMainUiActivity2;
	}

	/**
	 * The activity may first undo a navigation step. It finishes only when nothing was handled.
	 */
	@Override
	public void onClick(final View paramView) {
		if (!this.activity.handleBack()) {
			this.activity.finish();
		}
	}
}
