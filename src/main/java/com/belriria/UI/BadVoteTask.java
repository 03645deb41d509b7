package com.belriria.UI;

import android.os.Message;
import android.text.TextUtils;

import com.belriria.api.ApiClient;

/**
 * Worker job for a bad vote: same as the good vote, but with type 0, posting what 4.
 */
class BadVoteTask implements Runnable {
    final ContentActivity activity;
    final String contentId;
    BadVoteTask(ContentActivity activity, String contentId) {
        this.activity = activity;
        this.contentId = contentId;
    }

    @Override
    public void run() {
        ApiClient apiClient = new ApiClient();
        // An empty id sends no request and posts no message. A non-numeric id makes
        // Integer.valueOf throw.
        if (!TextUtils.isEmpty(contentId)) {
            Boolean result = apiClient.setCollected(Integer.valueOf(contentId), activity.contentId, 0);
            Message tmp = new Message();
            tmp.what = 4;
            tmp.obj = result;
            activity.handler.sendMessage(tmp);
        }
    }


}
