package com.belriria.UI.ctrl;

import java.util.List;

/**
 * SearchTask reports request failures through onTipFailure, while onFailure means no network.
 */
public interface SearchCallback {

	/**
	 * 返回搜索建议
	 * 
	 * @param items
	 *            搜索建议列表，类型 Object
	 */
	void onTips(List items);

	/**
	 * 加载搜索结果列表异常
	 */
	void onTipFailure();

	
	/**
	 * 返回搜索结果
	 * 
	 * @param items
	 *            搜索列表，类型 Object
	 */
	void onResults(List items);

	/**
	 * 网络不可用时回调
	 */
	void onFailure();
	
}
