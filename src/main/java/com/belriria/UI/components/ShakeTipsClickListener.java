/*
 * Click listener that calls the owning ShakeTipsView's hideTips each time its view is clicked,
 * ignoring which view fired.
 */
package com.belriria.UI.components;

import android.view.View;

/**
 * ShakeTipsView 的点击监听
 */
class ShakeTipsClickListener implements android.view.View.OnClickListener{

	final ShakeTipsView shakeTipsView;

	ShakeTipsClickListener(ShakeTipsView shakeTipsView) {
		this.shakeTipsView = shakeTipsView;
	}
	// 点击事件，隐藏摇一摇提示
	public void onClick(View view) {
		shakeTipsView.hideTips();
	}
}
