/*
 * Fetches credit info for the given uid with ApiClient on the calling thread. It posts the result
 * to the activity's handler as message 8 and then sets the activity's loaded flag.
 */
package com.belriria.UI.main;

import android.os.Message;

import com.belriria.api.ApiClient;
import com.belriria.api.model.ShareInfo;

class LoadDataTask implements Runnable {
	final MainUiActivity2 activity;
	final String uid;

	LoadDataTask(final MainUiActivity2 activity,
			final String uid) {
		this.activity = activity;
		this.uid = uid;
	}

	@Override
	public void run() {
		final ApiClient client = new ApiClient();
		ShareInfo shareInfo = client.fetchCredit(this.uid);

		final Message msg = new Message();
		msg.what = 8;
		msg.obj = shareInfo;
		activity.handler.sendMessage(msg);
		activity.loaded = true;
	}
}
