/*
 * Progress dialog action: asks the shared FileUploader instance to cancel the current upload.
 */
package com.belriria.UI.upload;

import com.belriria.UI.components.OnActionListener;
import com.belriria.net.FileUploader;

class UploadCancelListener implements OnActionListener{
	final ImageuploadActivity activity;
	UploadCancelListener(ImageuploadActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onAction() {
    	FileUploader.getInstance().cancel();
	}
}
