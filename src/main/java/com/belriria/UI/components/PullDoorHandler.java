/*
 * Handler that calls PullDoorView.onDelayMessage for every message, whatever its contents, on the
 * looper of the constructing thread.
 */
package com.belriria.UI.components;

import android.os.Handler;
import android.os.Message;

/**
 * PullDoorView 的消息处理
 */
class PullDoorHandler extends Handler{

	final PullDoorView pullDoorView;

	PullDoorHandler(PullDoorView pullDoorView) {
		super();
		this.pullDoorView = pullDoorView;
	}

	public void handleMessage(Message message) {
		pullDoorView.onDelayMessage();
	}

}
