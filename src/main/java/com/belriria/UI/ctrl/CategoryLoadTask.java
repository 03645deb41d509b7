/*
 * Fetches the cloud categories for one uid on a worker thread and saves a successful result in the
 * object cache under "cloudcategory.obj".
 */
package com.belriria.UI.ctrl;

import com.belriria.api.ApiClient;
import com.belriria.api.model.CategoryResult;
import com.belriria.api.model.ResultCode;
import com.belriria.util.ObjectCache;

/**
 * 分类的任务类
 * 
 */
class CategoryLoadTask implements Runnable {

	final CloudCategoryCtrl flow;

	final String uid;

	CategoryLoadTask(CloudCategoryCtrl flow, String uid) {
		this.flow = flow;
		this.uid = uid;
	}

	@Override
	public void run() {
		// A null result, a non-success status or any exception ends the task quietly, and no path
		// here calls the controller's listener.
		try {
			ApiClient api = new ApiClient();
			CategoryResult result = api.fetchCloudCategories(uid);
			if (result == null
					|| result.getStatus() != ResultCode.SUCC.getCode()) {
				return;
			}
			ObjectCache.saveObject(result, "cloudcategory.obj");

		} catch (Exception e) {
			return;
		}
	}

}
