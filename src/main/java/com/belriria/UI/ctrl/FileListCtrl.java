package com.belriria.UI.ctrl;

import com.belriria.api.ApiClient;
import com.belriria.net.factory.RequestFactory;
import com.belriria.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类是分类下资源列表加载逻辑实现类。
 * <p>
 * <p>
 * 加载分类下资源列表任务是一件<含有网络请求>的<耗时操作>，该操作运行在<独立的线程>中，避免阻塞主线程。<br>
 * 该控制类用来将<逻辑>脱离页面<实现>。
 * 
 * 
 */
public class FileListCtrl {

	/**
	 * 将结果返回给UI层的接口 {@link FileListCallback } <br>
	 * {@link #loadFileList(int)}执行完成后通过此对象将结果<交给UI层>去加载。
	 */
	FileListCallback callback;

	/**
	 * 调用API工具类，控制类的工具类
	 * 
	 * @see com.belriria.api.ApiClient
	 */
	ApiClient api;

	/**
	 * 内容解析工厂类
	 */
	RequestFactory parser;

	private List fileList = new ArrayList();

	/**
	 * 设置接口对象，交给UI层管理
	 * 
	 * @param callback
	 */
	public void setCallback(FileListCallback callback) {
		// The callback is read from the worker thread, so set it before calling loadFileList.
		this.callback = callback;
	}

	/**
	 * 加载分类下资源列表<br>
	 * <p>
	 * 用来<调用者>去调用，是逻辑实现的<全部入口>。
	 * <p>
	 * 基本流程是：
	 * <ul
	 * >
	 * <li>请求数据。此处根据<网络状态>做不同逻辑处理，当网络不可用时，通知UI层；当网络<可用时>，开启线程<请求网络>。
	 * <li>返回请求数据。将解析后的资源列表交给UI层。</li>
	 * </ul>
	 */
	public void loadFileList(int page) {
		Logger.info("FileListUiCtrl", "getFileList()");
		// Each call starts a separate thread, so overlapping calls for different pages can deliver
		// results in any order.
		startLoad(page);

	}

	/**
	 * 从网络上请求分类下资源列表数据。
	 * 
	 * @param page
	 *            页码
	 */
	private void startLoad(int page) {
		Thread load = new Thread(new FileListTask(this, page));
		load.start();
	}

}
