package com.belriria.UI;

import android.os.Message;

import com.belriria.api.ApiClient;
import com.belriria.api.model.StatusResult;

/**
 * Worker job: loads messages for id and posts them as what 7.
 */
class ContentReplyTask implements Runnable {
    final String id;
    final int resultCode;
    final ContentActivity activity;
    ContentReplyTask(ContentActivity activity, String id, int resultCode) {
        this.activity = activity;
        this.id = id;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        ApiClient apiClient = new ApiClient();
        StatusResult result = apiClient.registerByEmail(id);
        Message msg = new Message();
        msg.what = 7;
        // The caller's resultCode comes back unchanged in arg1 for the handler to read.
        msg.arg1 = resultCode;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }


}
