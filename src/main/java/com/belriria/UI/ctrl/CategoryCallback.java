package com.belriria.UI.ctrl;

import java.util.List;

/**
 * 获取到分类数据用来显示的回调接口。
 * 
 */
public interface CategoryCallback {

	/**
	 * 获取到数据
	 * 
	 * @param items
	 *            分类结果
	 */
	void onLoaded(List items);

	/**
	 * 获取数据异常
	 */
	void onFailure();
}
