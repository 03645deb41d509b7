package com.belriria.UI;

import android.os.Message;
import android.text.TextUtils;

import com.belriria.api.ApiClient;

/**
 * Worker job: collects the item (vote type 0) and posts the new flag as what 5.
 */
class ContentCollectTask implements Runnable {
    final ContentActivity activity;
    final String contentId;
    ContentCollectTask(ContentActivity activity, String contentId) {
        this.activity = activity;
        this.contentId = contentId;
    }

    @Override
    public void run() {
        ApiClient client = new ApiClient();
        // Skipped once the item is collected or the id is empty. The flag is written on this
        // worker thread before the message is posted.
        if (!activity.collected && !TextUtils.isEmpty(contentId)) {
            activity.collected = client.vote(Integer.valueOf(contentId), activity.contentId, 0);
            Message msg = new Message();
            msg.what = 5;
            msg.obj = activity.collected;
            activity.handler.sendMessage(msg);
        }
    }


}
