/*
 * A Handler that keeps a reference to its GestureComponentsFilePicture and adds no message
 * handling of its own.
 */
package com.belriria.UI.components;

import android.os.Handler;

class PictureHandler extends Handler {

	PictureHandler(GestureComponentsFilePicture picture) {
		this.picture = picture;
	}

	final GestureComponentsFilePicture picture;
}
