/*
 * Fetches the search tags for the controller's school code, passing 0 as the second argument, and
 * hands the items to onTips; a non-success status calls onTipFailure.
 */
package com.belriria.UI.ctrl;

import com.belriria.api.ApiClient;
import com.belriria.api.model.ItemListResult;
import com.belriria.api.model.ResultCode;
import com.belriria.log.Logger;

class SearchTipTask implements Runnable {

	final SearchCtrl ctrl;

	@Override
	public void run() {
		try {

			if (ctrl.api == null) {
				ctrl.api = new ApiClient();
			}

			ItemListResult result = ctrl.api.fetchSearchTags(
					String.valueOf(ctrl.schoolCode), 0);

			// request fail
			if (result.getStatus() != ResultCode.SUCC.getCode()) {
				ctrl.callback.onTipFailure();
				return;
			}

			ctrl.callback.onTips(result.getItems());
		} catch (Exception ex) {
			// Exceptions, including the one a null result causes, are only logged and reach no
			// callback.
			Logger.error("SearchUiCtrl", "getTittleList()" + ex.toString());

		}
	}

	/**
	 * 构造方法。传输必要参数
	 * 
	 * @param ctrl
	 *            任务对象。
	 * 
	 */
	SearchTipTask(SearchCtrl ctrl) {
		this.ctrl = ctrl;
	}

}
