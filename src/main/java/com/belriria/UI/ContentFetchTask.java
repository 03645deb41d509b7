package com.belriria.UI;

import android.os.Message;

import com.belriria.api.ApiClient;
import com.belriria.net.result.ResultState;

/**
 * Worker job: loads the collect state and vote counts of fileId for uid and posts them as what 8.
 */
class ContentFetchTask implements Runnable {
    final String uid;
    final String fileId;
    final ContentActivity activity;
    ContentFetchTask(ContentActivity activity, String fileId, String uid) {
        this.activity = activity;
        this.fileId = fileId;
        this.uid = uid;
    }

    @Override
    public void run() {
        // This runs off the main thread; only the message is handled on the handler's thread.
        ResultState state = new ApiClient().fetchFileState(fileId, uid);
        Message msg = new Message();
        msg.what = 8;
        msg.obj = state;
        activity.handler.sendMessage(msg);
    }


}
