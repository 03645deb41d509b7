/*
 * On the positive button, opens the uploaded file using the last stored response, with its qrcode
 * passed as the preview URL. fileId is parsed as an int, and any throw, such as from a null
 * response or a non-numeric id, is caught so nothing opens.
 */
package com.belriria.UI.upload;

import android.content.DialogInterface;

class UploadSuccessListener implements DialogInterface.OnClickListener{
	final ImageuploadActivity activity;
	UploadSuccessListener(ImageuploadActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(DialogInterface.BUTTON_POSITIVE == which){
			try{			
				 activity.openUploadedFile(Integer.valueOf(activity.uploadResponse.fileId).intValue(),
						activity.uploadResponse.downloadUrl,activity.uploadResponse.qrcode,
						activity.uploadResponse.fileName,activity.uploadResponse.fileExtension);
			}catch(Throwable err){
			}
		}
	}
}
