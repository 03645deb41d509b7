package com.belriria.UI.ctrl;

import java.util.List;

/**
 * cName is the category name the delivered list belongs to.
 */
public interface FileListPageCallback {


	/**
	 * 请求到标题分页列表时返回，传递请求到的标题分页列表
	 * 
	 * @param fileList	
	 * @param cName 
	 */
	void onLoaded(List fileList, String cName);

	/**
	 * 加载标题分页列表异常
	 */
	void onFailure();
	
	/**
	 * 网络不可用时回调
	 */
	void onLoginRequired();
	
}
