// Stand-in for the outside library com.ittuzi.photo.upload (no registry serves it): tap on a photo grid cell.
package com.ittuzi.photo.upload;

public interface OnPickerResultListener {
	/** isPlus: the "+" cell was tapped; otherwise fileName names the tapped photo */
	void onPickerResult(boolean isPlus, String fileName);
}
