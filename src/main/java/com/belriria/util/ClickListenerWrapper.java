/*
 * Adapts a DialogInterface click listener to the OK and Cancel button views of a custom dialog
 * layout. onClick maps the clicked view's id to BUTTON_POSITIVE or BUTTON_NEGATIVE and calls the
 * listener with the held dialog. It then dismisses the dialog if it is showing, even when no
 * listener was given or the id matched neither button.
 */
package com.belriria.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.belriria.app1.R;

final class ClickListenerWrapper implements View.OnClickListener {

	/**
	 * ClickListenerWrapper
	 * 
	 * @param listener
	 *            OnClickListener
	 * @param dialog
	 *            Dialog
	 */
	ClickListenerWrapper(DialogInterface.OnClickListener listener, Dialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			switch (v.getId()) {
			case R.id.BtnOK:
				listener.onClick(dialog, AlertDialog.BUTTON_POSITIVE);
				break;
			case R.id.BtnCancel:
				listener.onClick(dialog, AlertDialog.BUTTON_NEGATIVE);
				break;
			}

		}
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	final DialogInterface.OnClickListener listener;
	final Dialog dialog;

}
