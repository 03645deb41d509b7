/*
 * Handles the login prompt: the positive button opens the account screen through the activity, and
 * other buttons do nothing.
 */
package com.belriria.UI.upload;

import android.content.DialogInterface;

class AccountLoginListener implements DialogInterface.OnClickListener{
	final ImageuploadActivity activity;
	AccountLoginListener(ImageuploadActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(DialogInterface.BUTTON_POSITIVE == which){
			activity.openAccountActivity();
		}
	}
}
