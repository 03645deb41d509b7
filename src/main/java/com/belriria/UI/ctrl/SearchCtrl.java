/*
 * Starts search requests and search-tip requests on worker threads for one school. Each SearchTask
 * merges its page into results and reports to callback, while pageNum and sortType carry the
 * paging position and sort order between calls.
 */
package com.belriria.UI.ctrl;

import com.belriria.api.ApiClient;
import com.belriria.net.factory.RequestFactory;
import com.belriria.util.SettingKey;
import com.belriria.util.SettingStore;

import java.util.List;

public class SearchCtrl {

	int schoolCode;

	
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
	 * A new search starts at 0, and SearchTask clears results only for page 0, so loadMore after
	 * search("x") requests page 1 and appends to the list.
	 */
	private int pageNum = 0;
	
	private int sortType = 0;
	
	SearchCallback callback;

	/**
	 * 当前结果
	 */
	List results;

	
	public void setCallback(SearchCallback callback) {

		this.callback = callback;
	}
	
	public SearchCtrl(int schoolCode) {
		this.schoolCode = schoolCode;
	}
	
	
	/**
	 * 发起搜索
	 */
	public void search(String key) {

		pageNum = 0;
		sortType = 0;
		
		SettingStore store = SettingStore.getInstance();
		// The uid is read from SettingStore on every call, with "" when none is stored.
		String uid = store.getString(SettingKey.UID, "");
		startSearch(uid, key, schoolCode, pageNum, sortType);
	}

	/**
	 * 按排序方式重新搜索（1 按下载量，2 按时间），之后加载更多沿用该排序
	 */
	public void search(String key, int sortType) {
		pageNum = 0;
		// loadMore reuses this sort order; search(String) sets it back to 0.
		this.sortType = sortType;
		startSearch(SettingStore.getInstance().getString(SettingKey.UID, ""), key, schoolCode, pageNum, sortType);
	}

	/**
	 * 加载更多搜索结果
	 */
	public void loadMore(String key) {

		pageNum++;

		SettingStore store = SettingStore.getInstance();
		String uid = store.getString(SettingKey.UID, "");
		startSearch(uid, key, schoolCode, pageNum, sortType);

	}
	
	private void startSearch(String uid, String key, int schoolCode, int pageNum,
			int sortType) {
		Thread load = new Thread(new SearchTask(this, uid, key, schoolCode, pageNum,
				sortType));
		load.start();
	}
	
	
	
	
	/**
	 * 发起异步请求获取提示数据
	 */
	public void loadTips() {

		// 发送异步请求获取数据
		Thread load = new Thread(new SearchTipTask(this));
		load.start();
	}
	
	
}
