/*
 * Used by the no-Wi-Fi dialog: the positive button starts the upload anyway, and other buttons
 * start nothing.
 */
package com.belriria.UI.upload;

import android.content.DialogInterface;

class StartUploadListener implements DialogInterface.OnClickListener{
	final ImageuploadActivity activity;
	StartUploadListener(ImageuploadActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(DialogInterface.BUTTON_POSITIVE == which){
			activity.startUpload();
		}
	}
	
}
