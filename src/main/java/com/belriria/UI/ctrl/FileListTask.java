/*
 * Loads one page of collected files for FileListCtrl on its own thread and passes the parsed list
 * to the controller's callback. The ApiClient and RequestFactory are created on first use and kept
 * on the controller for later pages.
 */
package com.belriria.UI.ctrl;

import com.belriria.api.ApiClient;
import com.belriria.net.factory.RequestFactory;
import com.belriria.api.model.ItemResult;
import com.belriria.api.model.ResultCode;
import com.belriria.log.Logger;
import com.belriria.util.AppHelper;

import java.util.List;

/**
 * 该类是FileListCtrl的任务类
 * 
 * 
 */
class FileListTask implements Runnable {

	/**
	 * 该任务的发起类对象
	 */

	final FileListCtrl flow;

	/**
	 * 页码
	 * 
	 * @see FileListCtrl#loadFileList(int)
	 */

	final int page;

	@Override
	public void run() {
		try {
			List fileList = null;
			boolean _isNetworkAvailable = AppHelper.isNetworkAvailable();
			if (!_isNetworkAvailable) {
				// Without network the UI gets onLoginRequired and then, because fileList is still
				// null, onLoaded(null) as well.
				flow.callback.onLoginRequired();

			} else {
				if (flow.api == null) {
					flow.api = new ApiClient();
				}
				ItemResult result = flow.api.fetchCollectedFiles(page);
				// A null result throws here, and the catch below reports that as onFailure.
				if (result.getStatus() != ResultCode.SUCC.getCode()) {
					flow.callback.onFailure();
					return;
				}

				if (flow.parser == null) {
					flow.parser = new RequestFactory();
				}

				fileList = flow.parser.toRecordList(result);
			}

			flow.callback.onLoaded(fileList);

		} catch (Exception ex) {
			// Exceptions are logged and reported to the UI as a failure.
			Logger.error("FileListUiCtrl", "getTittleList()" + ex.toString());
			flow.callback.onFailure();

		}

	}

	/**
	 * 传递页面参数
	 * 
	 * @param flow
	 *            当前操作类对象
	 * @param page
	 *            页码
	 */
	FileListTask(FileListCtrl flow, int page) {
		this.flow = flow;
		this.page = page;
	}

}
