package com.belriria.UI.main;

import android.view.View;

/**
 * 顶栏相机按钮：显示或收起拍照选择层
 */
class CameraClickListener implements View.OnClickListener {
	final MainUiActivity2 activity;

	CameraClickListener(final MainUiActivity2 paramMainUiActivity2) {
		activity = paramMainUiActivity2;
	}

	@Override
	public void onClick(final View paramView) {
		activity.framework.toggleCameraMask();
	}
}
