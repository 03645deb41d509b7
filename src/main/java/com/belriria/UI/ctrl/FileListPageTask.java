/*
 * Loads one page for FileListPager on its own thread. When the network is up, it fetches and
 * parses a page and merges it into the pager's per-keyword cache. It reports the merged list when
 * its keyword is still the pager's current keyword. With no network, or when parsing yields no
 * list, it falls back to the map saved in "filelist.obj". The pager's api, parser, cache and
 * keyword fields are shared with the other page tasks of the same pager.
 */
package com.belriria.UI.ctrl;

import com.belriria.UI.model.ParamBag;
import com.belriria.api.ApiClient;
import com.belriria.net.factory.RequestFactory;
import com.belriria.api.model.ItemResult;
import com.belriria.api.model.ResultCode;
import com.belriria.log.Logger;
import com.belriria.util.AppHelper;
import com.belriria.util.ObjectCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求数据的线程类 注：统一入口
 * 
 */
class FileListPageTask implements Runnable {

	/**
	 * 当前操作对象
	 */
	final FileListPager flow;

	final int schoolCode;

	/**
	 * 学院id
	 */
	final String collegeId;

	/**
	 * 翻页每页数量（个数写死）
	 */
	final int pageSize;
	
	/**
	 * 分类名称
	 */
	final String categoryName;
	
	/**
	 *关键词
	 */
	final String keyword;
	

	/**
	 * 翻页页码 每次加载自动加1
	 */
	final int pageNum;

	@Override
	public void run() {
		try {
			
			// A null fileList sends the task to the saved-cache branch below; it stays null when
			// the network is down or when toRecordList returns null.
			List fileList = null;
			// 判断当前网络是否可用
			boolean _isNetworkAvailable = AppHelper.isNetworkAvailable();
			// 网络不可用时通知UI层，之后读取<加载文件列表>缓存
			if (!_isNetworkAvailable) {
				// After this call the task still reads the saved cache, so the UI can get
				// onLoginRequired followed by onLoaded or onFailure.
				flow.callback.onLoginRequired();
			} else {
				// 请求网络数据
				if (flow.api == null) {
					flow.api = new ApiClient();
				}
				
				// categoryName holds the pager's key argument and keyword holds its cName, so the
				// cache is keyed by cName; a null result throws on the next line and ends in the
				// catch's onFailure.
				ItemResult result = flow.api.fetchCategoryFiles(schoolCode,collegeId, categoryName, keyword, pageNum, pageSize);
				if (result.getStatus() != ResultCode.SUCC.getCode()) {
					flow.callback.onFailure();
					return;
				}

				if (flow.parser == null) {
					flow.parser = new RequestFactory();
				}
				
				fileList = flow.parser.toRecordList(result);
			}

			if (fileList == null) {
				ParamBag savePd = (ParamBag) ObjectCache
						.loadObject("filelist.obj");
				if (savePd != null && savePd.getParams() != null) {
					List saveFiles = (List) savePd.getParams().get(keyword);
					if (saveFiles != null) {
						if(keyword.equals(flow.keyword)){
							// 该关键字必须是当前搜索的关键字才能进行回调的调用，避免显示脏数据。
							flow.callback.onLoaded(saveFiles,keyword);
						}
					} else {
						// 没有这个关键字列表了，加个空的
						List emptyList = new ArrayList();
						// When the saved map has no entry for this keyword, the UI gets an empty
						// list and then onFailure, without the current-keyword check used above.
						flow.callback.onLoaded(emptyList,keyword);
						flow.callback.onFailure();
					}
				} else {
					flow.callback.onFailure();
				}

			} else {
				// Pages load on threads of their own, so one task at a time changes and saves the cache.
				synchronized (flow.cache) {
					// Page 1 starts the list anew; later pages for the same cName accumulate: with
					// pageSize 30, after pages 1 and 2 the list holds up to 60 items.
					if (pageNum > 1 && flow.cache.get(keyword) != null) {
						((List) flow.cache.get(keyword)).addAll(fileList);
					} else {
						flow.cache.put(keyword, fileList);
					}

					if(keyword.equals(flow.keyword)){
						// 该关键字必须是当前搜索的关键字才能进行回调的调用，避免显示脏数据。
						flow.callback.onLoaded((List) flow.cache.get(keyword),keyword);
					}

					// The whole map, with every keyword's list, is written to disk again after
					// each page.
					ParamBag savePd = new ParamBag();
					savePd.setParams(flow.cache);
					// 缓存数据
					ObjectCache.saveObject(savePd, "filelist.obj");
				}
			}

		} catch (Exception ex) {
			Logger.error("FileListUiCtrl", "getTittleList()" + ex.toString());
			flow.callback.onFailure();
		}
	}

	/**
	 * 传递页面参数
	 * 
	 * @param flow
	 *            相关加载资源列表数据的类
	 */
	FileListPageTask(FileListPager flow,int schoolCode, String collegeId,String categoryName, String keyword,int pageNum,int pageSize) {
		this.flow = flow;
		this.schoolCode = schoolCode;
		this.collegeId = collegeId;
		this.categoryName = categoryName;
		this.keyword = keyword;
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}

}
