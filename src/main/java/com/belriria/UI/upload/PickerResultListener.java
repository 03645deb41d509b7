/*
 * Routes grid taps: the plus tile opens the camera, and any photo tile asks to confirm deleting
 * that file name.
 */
package com.belriria.UI.upload;

import com.ittuzi.photo.upload.OnPickerResultListener;

class PickerResultListener implements OnPickerResultListener {
	final ImageuploadActivity activity;
	PickerResultListener(ImageuploadActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPickerResult(boolean isPlus, String fileName) {
		if (isPlus) {
			activity.capturePhoto();
		} else {
			activity.confirmDeleteFile(fileName);
		}
	}
}
