/*
 * A Handler that only holds its GestureComponents reference and adds no message handling of its
 * own.
 */
package com.belriria.UI.main;

import android.os.Handler;

class ComponentsHandler extends Handler {
	final GestureComponents components;

	ComponentsHandler(GestureComponents components) {
		this.components = components;
	}
}
