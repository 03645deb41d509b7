package com.belriria.UI.ctrl;

import com.belriria.api.ApiClient;
import com.belriria.net.factory.RequestFactory;
import com.belriria.util.SettingKey;
import com.belriria.util.SettingStore;

import java.util.List;

public class SearchCtrl {

	int categoryId;

	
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
	
	private int pageNum = 0;
	
	private int pageSize = 0;
	
	SearchCallback callback;

	/**
	 * 当前结果
	 */
	List results;

	
	public void setCallback(SearchCallback callback) {

		this.callback = callback;
	}
	
	public SearchCtrl(int catId) {
		this.categoryId = catId;
	}
	
	
	/**
	 * 发起搜索
	 */
	public void search(String key) {

		// A new search restarts at page index 0, which also makes SearchTask clear earlier
		// results.
		pageNum = 0;
		pageSize = 0;
		
		SettingStore store = SettingStore.getInstance();
		String uid = store.getString(SettingKey.UID, "");
		startSearch(uid, key, categoryId, pageNum, pageSize);
	}

	/**
	 * 按排序方式重新搜索（1 按下载量，2 按时间），之后加载更多沿用该排序
	 */
	public void search(String key, int sortType) {
		pageNum = 0;
		pageSize = sortType;
		startSearch(SettingStore.getInstance().getString(SettingKey.UID, ""), key, categoryId, pageNum, pageSize);
	}

	/**
	 * 加载更多搜索结果
	 */
	public void loadMore(String key) {

		// Page indexes count from 0, so the first loadMore asks for index 1.
		pageNum++;

		SettingStore store = SettingStore.getInstance();
		String uid = store.getString(SettingKey.UID, "");
		startSearch(uid, key, categoryId, pageNum, pageSize);

	}
	
	private void startSearch(String uid, String key, int catId, int pageNum,
			int pageSize) {
		// Arguments are positional: catId fills SearchTask's pageSize slot, pageNum its pageIndex,
		// and pageSize its extra.
		Thread load = new Thread(new SearchTask(this, uid, key, catId, pageNum,
				pageSize));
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
