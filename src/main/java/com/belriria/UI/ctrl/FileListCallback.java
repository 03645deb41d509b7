package com.belriria.UI.ctrl;

import java.util.List;

/**
 * 该接口是加载到文件列表后回调接口，具体回调是：数据----》整理----》显示。
 * 
 */
public interface FileListCallback {

	/**
	 * 请求到资源列表后返回
	 * 
	 * @param fileList
	 */
	void onLoaded(List fileList);

	/**
	 * 加载标题列表异常
	 */
	void onFailure();

	/**
	 * 网络不可用时回调
	 */
	void onLoginRequired();
}
