/*
 * Dialog listener that ignores every button, for dialogs that only need acknowledging.
 */
package com.belriria.UI.upload;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener{
	final ImageuploadActivity activity;
	NoOpDialogListener(ImageuploadActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {		
	}
}
