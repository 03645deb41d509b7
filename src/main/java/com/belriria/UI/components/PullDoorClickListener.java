/*
 * Click listener that passes every click on its view to the owning PullDoorView's onDoorClicked.
 */
package com.belriria.UI.components;

import android.view.View;

/**
 * PullDoorView 的点击监听
 */
class PullDoorClickListener implements android.view.View.OnClickListener{

	final PullDoorView pullDoorView;

	PullDoorClickListener(PullDoorView pullDoorView) {
		this.pullDoorView = pullDoorView;
	}

	public void onClick(View view) {
		pullDoorView.onDoorClicked();
	}
}
