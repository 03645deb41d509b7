package com.belriria.UI;

import android.os.Message;

import com.belriria.api.ApiClient;
import com.belriria.net.result.ResultState;

/**
 * Worker job: loads the article for url and key, then posts the ResultState as what 8.
 */
class ContentFetchTask implements Runnable {
    final String key;
    final String url;
    final ContentActivity activity;
    ContentFetchTask(ContentActivity activity, String url, String key) {
        this.activity = activity;
        this.url = url;
        this.key = key;
    }

    @Override
    public void run() {
        // This runs off the main thread; only the message is handled on the handler's thread.
        ResultState state = new ApiClient().fetchFileState(url, key);
        Message msg = new Message();
        msg.what = 8;
        msg.obj = state;
        activity.handler.sendMessage(msg);
    }


}
