package com.belriria.UI;

import android.os.Message;
import android.text.TextUtils;

import com.belriria.api.ApiClient;

/**
 * Worker job for a good vote: calls setCollected with type 1 and posts the Boolean result as what 3.
 */
class GoodVoteTask implements Runnable {
    final String contentId;
    final ContentActivity activity;
    GoodVoteTask(ContentActivity activity, String contentId) {
        this.activity = activity;
        this.contentId = contentId;
    }

    @Override
    public void run() {
        ApiClient apiClient = new ApiClient();
        // An empty id sends no request and posts no message. A non-numeric id makes
        // Integer.valueOf throw.
        if (!TextUtils.isEmpty(contentId)) {
            Boolean result = apiClient.setCollected(Integer.valueOf(contentId), activity.contentId, 1);
            Message tmp = new Message();
            tmp.what = 3;
            tmp.obj = result;
            activity.handler.sendMessage(tmp);
        }
    }


}
