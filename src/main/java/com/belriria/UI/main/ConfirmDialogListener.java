/*
 * Opens the stored url through AppHelper.openUrl, using the activity's context, when the dialog's
 * positive button is pressed. Any other button does nothing.
 */
package com.belriria.UI.main;

import android.content.DialogInterface;

import com.belriria.util.AppHelper;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final MainUiActivity2 activity;
	final String url;

	ConfirmDialogListener(final MainUiActivity2 activity,
			final String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int whichButton) {
		if (whichButton == DialogInterface.BUTTON_POSITIVE) {
			AppHelper.openUrl(url, activity.context);
		}
	}
}
