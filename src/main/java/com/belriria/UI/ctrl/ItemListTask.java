/*
 * Fetches the files of one cloud category for a uid on a worker thread, parses them with the
 * controller's shared RequestFactory, and passes the list to the controller's listener.
 */
package com.belriria.UI.ctrl;

import com.belriria.api.ApiClient;
import com.belriria.net.factory.RequestFactory;
import com.belriria.api.model.ItemResult;
import com.belriria.api.model.ResultCode;

import java.util.List;

/**
 * 分类下的任务类
 * 
 */
class ItemListTask implements Runnable {

	final CloudCategoryCtrl flow;

	final String uid;

	final String categoryId;

	ItemListTask(CloudCategoryCtrl flow, String uid, String categoryId) {
		this.flow = flow;
		this.uid = uid;
		this.categoryId = categoryId;
	}

	@Override
	public void run() {

		try {
			ApiClient api = new ApiClient();
			ItemResult result = api.fetchCloudFiles(uid, categoryId);

			// A non-success status reports failure, and so does an exception.
			if (result.getStatus() != ResultCode.SUCC.getCode()) {
				flow.listener.onFailure();
				return;
			}
			// The parser is created on the first load and kept on the controller, so later
			// category loads reuse it.
			if (flow.parser == null) {
				flow.parser = new RequestFactory();
			}
			List records = flow.parser.toRecordList(result);
			// The listener runs on this worker thread, not on the thread that called
			// loadCategoryPage.
			flow.listener.onLoaded(records);
		} catch (Exception e) {
			flow.listener.onFailure();
			return;
		}
	}

}
