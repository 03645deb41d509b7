/*
 * Closes the upload screen when the top bar's back button is tapped.
 */
package com.belriria.UI.upload;

import android.view.View;

class FinishClickListener implements View.OnClickListener{
	final ImageuploadActivity activity;	
	FinishClickListener(ImageuploadActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
