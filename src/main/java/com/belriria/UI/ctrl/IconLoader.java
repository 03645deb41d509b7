/*
 * Starts an IconScaleTask thread that delivers the scaled school icon to the given callback.
 */
package com.belriria.UI.ctrl;

public class IconLoader {

	final BitmapCallback callback;

	public IconLoader(BitmapCallback listener) {
		callback = listener;
	}

	public void load() {
		new Thread(new IconScaleTask(this)).start();
	}

}
