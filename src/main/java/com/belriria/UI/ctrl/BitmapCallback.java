package com.belriria.UI.ctrl;

import android.graphics.Bitmap;

/**
 * Called from the worker thread that loaded the icon.
 */
public interface BitmapCallback {

	/**
	 * 图标加载完成后回调
	 * 
	 * @param bitmap
	 *            图片
	 */
	void onIconReady(Bitmap bitmap);
}
