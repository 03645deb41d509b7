package com.belriria.UI;

import android.os.Message;

import com.belriria.api.ApiClient;
import com.belriria.api.model.StatusResult;

/**
 * Worker job: flag true calls sendFileToUser, false calls sendFileToEmail. Either result is posted
 * as what 1.
 */
class ContentRateTask implements Runnable {
    final String contentId;
    final boolean flag;
    final ContentActivity activity;
    ContentRateTask(ContentActivity activity, boolean flag, String contentId) {
        this.activity = activity;
        this.flag = flag;
        this.contentId = contentId;
    }

    @Override
    public void run() {
        ApiClient apiClient = new ApiClient();
        StatusResult result;
        if (flag) {
            result = apiClient.sendFileToUser(activity.contentId, contentId);
        } else {
            result = apiClient.sendFileToEmail(activity.contentId, contentId);
        }
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }

}
