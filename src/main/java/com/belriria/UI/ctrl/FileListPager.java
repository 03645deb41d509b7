/*
 * Keeps the paging state for a keyword-based file list and starts one FileListPageTask thread per
 * page; the tasks read and write its callback, api, parser, cache and keyword fields.
 * loadFirstPage should come first for a keyword, because loadNextPage only increments pageNum:
 * after loadFirstPage, two loadNextPage calls request pages 2 and 3.
 */
package com.belriria.UI.ctrl;

import com.belriria.api.ApiClient;
import com.belriria.net.factory.RequestFactory;
import com.belriria.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 该类是分类下资源列表分页加载逻辑实现类。
 * <p>
 * <p>
 * 加载分类下资源列表任务是一件<含有网络请求>的<耗时操作>，该操作运行在<独立的线程>中，避免阻塞主线程。<br>
 * 该控制类用来将<逻辑>脱离页面<实现>。
 * 
 * 
 */
public class FileListPager {

	/**
	 * setSchoolCode affects later loads only, because running tasks keep the code they were built
	 * with.
	 */
	private int schoolCode;
	/**
	 * 学院id
	 */
	private String collegeId;

	/**
	 * 翻页页码 每次加载自动加1
	 */
	private int pageNum = 0;

	/**
	 * 翻页每页数量（个数写死）
	 */
	private int pageSize = 30;

	/**
	 * 将结果返回给UI层的接口 {@link FileListPageCallback } <br>
	 * 加载完成后通过此对象将结果<交给UI层>去加载。
	 */
	FileListPageCallback callback;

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


	/**
	 * 每个关键字的资源列表数据挂在<map>上
	 */
	Map cache;

	/**
	 * 标记当前搜索的关键字，与cache中的关键字对应。
	 */
	String keyword;

	public FileListPager(int schoolCode) {
		this.schoolCode = schoolCode;
		cache = new HashMap();
	}

	/**
	 * 更换学校
	 */
	public void setSchoolCode(int schoolCode) {
		this.schoolCode = schoolCode;
	}

	/**
	 * 设置接口对象，交给UI层管理
	 * 
	 * @param callback
	 */
	public void setCallback(FileListPageCallback callback) {
		this.callback = callback;
	}

	/**
	 * 加载第一页资源列表。
	 * <p>
	 * 更新pageNum=1代表请求第一页列表，并将cName标记为当前关键字。
	 */

	public void loadFirstPage(final String key, String cName) {
		Logger.info("FileListUiCtrl", "getFileList()");
		pageNum = 1;
		// Marks cName as current before the thread starts, so results from older tasks for another
		// cName are no longer shown.
		keyword = cName;
		startFetch(schoolCode, collegeId, key, cName, pageNum, pageSize);

	}

	/**
	 * 加载下一页资源列表。第二个参数cName相当于key
	 * <p>
	 * 更新pageNum进行翻页，并将cName标记为当前关键字。
	 * 
	 * @param key
	 * @param cName
	 */
	public void loadNextPage(String key, String cName) {
		// pageNum is shared by all keywords, so calling this with a new cName continues the old
		// count until loadFirstPage resets it to 1.
		pageNum++;
		keyword = cName;
		Logger.info("FileListUiCtrl", "onTittleListScroll() page = " + pageNum);

		startFetch(schoolCode, collegeId, key, cName, pageNum, pageSize);

	}

	/**
	 * 清理掉缓存列表。
	 */
	public void clearCache() {
		if (cache != null) {
			// Empties only the in-memory map; the "filelist.obj" file keeps the last saved map.
			cache.clear();
		}
	}

	/**
	 * 开启线程从网络上请求分类下资源列表数据。
	 * 
	 * @param schoolCode
	 */
	private void startFetch(int schoolCode, String collegeId, String key,
			String cName, int pageNum, int pageSize) {
		Thread load = new Thread(new FileListPageTask(this, schoolCode,
				collegeId, key, cName, pageNum, pageSize));
		load.start();
	}

}
