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
				 activity.openUploadedFile(Integer.valueOf(activity.uploadResponse.author).intValue(),
						activity.uploadResponse.summary,activity.uploadResponse.publishedDate,
						activity.uploadResponse.cover,activity.uploadResponse.link);
			}catch(Throwable err){
			}
		}
	}
}
