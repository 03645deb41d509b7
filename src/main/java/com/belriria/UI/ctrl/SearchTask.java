/*
 * Runs one search request for SearchCtrl on its own thread. It fetches a page for the keyword,
 * school, page index and sort type, parses it, and adds it to the controller's results before
 * sending a copy to the callback.
 */
package com.belriria.UI.ctrl;

import com.belriria.api.ApiClient;
import com.belriria.net.factory.RequestFactory;
import com.belriria.api.model.ItemResult;
import com.belriria.api.model.ResultCode;
import com.belriria.log.Logger;
import com.belriria.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

class SearchTask implements Runnable {

	final SearchCtrl ctrl;

	/**
	 * uid
	 */
	final String uid;
	
	final String keyword;
	final int schoolCode;
	final int pageIndex;
	final int sortType;
	
	@Override
	public void run() {
		try {
			boolean _isNetworkAvailable = AppHelper.isNetworkAvailable();
			if (!_isNetworkAvailable) {
				// With no network only onFailure is called; the other failure paths, including
				// exceptions, use onTipFailure.
				ctrl.callback.onFailure();
			} else {

				if (ctrl.api == null) {
					ctrl.api = new ApiClient();
				}
				
				ItemResult result = ctrl.api.searchFiles(uid, keyword, schoolCode, pageIndex, sortType);

					
					// request fail
					if (result.getStatus() != ResultCode.SUCC.getCode()) {
						ctrl.callback.onTipFailure();
						return;
					}

					if (ctrl.parser == null) {
						ctrl.parser = new RequestFactory();
					}

					List items = ctrl.parser.toRecordList(result);
					
					if (items == null) {
						ctrl.callback.onTipFailure();
						return;
					}

					// Searches and loadMore calls run on threads of their own, so one task at a time
					// changes results, and the screen gets a copy that no later task changes.
					synchronized (ctrl) {
						// On page 0, existing results are cleared first; the first search ever
						// stores the parsed list itself as results, and later pages are appended
						// to it. Example: page 0 returns 20 items and loadMore's page 1 returns 20
						// more, so the callback receives 40.
						if (ctrl.results != null) {
							if (pageIndex == 0) {
								ctrl.results.clear();
							}
							ctrl.results.addAll(items);
							
						} else {
							ctrl.results = items;
						}

						ctrl.callback.onResults(new ArrayList(ctrl.results));
					}
					
			}
		} catch (Exception ex) {
			Logger.error("SearchUiCtrl", "getTittleList()" + ex.toString());
			ctrl.callback.onTipFailure();
		}
	}

	
	/**
	 * 构造方法。传输必要参数
	 * 
	 * @param ctrl
	 *            任务对象。
	 *            
	 * @param uid
	 * 
	 * @param keyword
	 * 
	 */
	SearchTask(SearchCtrl ctrl,String uid, String keyword, int schoolCode, int pageIndex,
			int sortType) {
		this.ctrl = ctrl;
		this.uid = uid;
		this.keyword = keyword;
		this.schoolCode = schoolCode;
		this.pageIndex = pageIndex;
		this.sortType = sortType;
	}
	
}
