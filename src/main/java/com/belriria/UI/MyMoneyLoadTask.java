/*
 * Fetches the credit record for the given uid on a worker thread and posts it to the earnings
 * screen's handler as message 0. The handler decides what a null or empty result shows.
 */
package com.belriria.UI;

import android.os.Message;

import com.belriria.api.ApiClient;
import com.belriria.api.model.ShareInfo;

class MyMoneyLoadTask implements Runnable {

    final MyMoneyActivity activity;
    final String uid;

    MyMoneyLoadTask(MyMoneyActivity activity, String uid) {
        this.activity = activity;
        this.uid = uid;
    }

    @Override
    public void run() {
        ApiClient client = new ApiClient();
        ShareInfo info = client.fetchCredit(uid);

        // Message 0 is sent even when fetchCredit returns null.
        Message m = new Message();
        m.what = 0;
        m.obj = info;
        activity.handler.sendMessage(m);
    }
}
