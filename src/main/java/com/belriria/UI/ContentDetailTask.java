/*
 * Runnable that fetches the details for the activity's contentId through ApiClient on the thread
 * that runs it, then posts the result as message 0 to the activity's handler.
 */
package com.belriria.UI;

import android.os.Message;

import com.belriria.api.ApiClient;
import com.belriria.api.model.ProfileResult;

class ContentDetailTask implements Runnable {
    final ContentActivity activity;
    ContentDetailTask(ContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ApiClient apiClient = new ApiClient();
        ProfileResult result = apiClient.fetchFileDetail(activity.contentId);
        Message tmp = new Message();
        tmp.what = 0;
        tmp.obj = result;
        activity.handler.sendMessage(tmp);
    }


}
