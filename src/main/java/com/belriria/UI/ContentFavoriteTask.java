package com.belriria.UI;

import android.os.Message;
import android.text.TextUtils;

import com.belriria.api.ApiClient;

/**
 * Worker job: favorites the item (vote type 1) and posts the new flag as what 6.
 */
class ContentFavoriteTask implements Runnable {
    final ContentActivity activity;
    final String contentId;
    ContentFavoriteTask(ContentActivity activity, String contentId) {
        this.activity = activity;
        this.contentId = contentId;
    }

    @Override
    public void run() {
        ApiClient client = new ApiClient();
        // Skipped once the item is favorited or the id is empty. The flag is written on this
        // worker thread before the message is posted.
        if (!activity.favorited && !TextUtils.isEmpty(contentId)) {
            activity.favorited = client.vote(Integer.valueOf(contentId), activity.contentId, 1);
            Message msg = new Message();
            msg.what = 6;
            msg.obj = activity.favorited;
            activity.handler.sendMessage(msg);
        }
    }


}
