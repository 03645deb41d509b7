/*
 * Handler that calls ShakeTipsView.hideTips for any message. Because super() takes no Looper, it
 * runs on the constructing thread's looper.
 */
package com.belriria.UI.components;

import android.os.Handler;
import android.os.Message;

/**
 * ShakeTipsView 的消息处理
 */
class ShakeTipsHandler extends Handler{

	final ShakeTipsView shakeTipsView;

	ShakeTipsHandler(ShakeTipsView shakeTipsView) {
		super();
		this.shakeTipsView = shakeTipsView;
	}
	// 收到消息时隐藏摇一摇提示
	public void handleMessage(Message message) {
		shakeTipsView.hideTips();
	}

}
