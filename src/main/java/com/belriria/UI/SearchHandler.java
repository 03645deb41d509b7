/*
 * Applies search data on the main thread. Message 1 shows a result list. Message 5 stores the
 * keyword tips on the activity and redraws them.
 */
package com.belriria.UI;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * 更新列表视图
 */
class SearchHandler extends Handler {

    final SearchActivity activity;

    SearchHandler(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                @SuppressWarnings("unchecked")
                List list = (List) msg.obj;
                activity.showResults(list);
                break;
            case 5:
                @SuppressWarnings("unchecked")
                List hint = (List) msg.obj;
                // The tips are stored before refreshKeywords() so that the redraw reads the new
                // list.
                activity.keywords = hint;
                activity.refreshKeywords();
                break;
        }
    }
}
