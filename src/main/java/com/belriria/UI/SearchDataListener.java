/*
 * Receives search callbacks and posts them to the search screen's handler: results go as message
 * 1, keyword tips as message 5.
 */
package com.belriria.UI;

import android.os.Message;

import com.belriria.UI.ctrl.SearchCallback;
import com.belriria.log.Logger;

import java.util.List;

/**
 * 搜索结果页回调
 */
class SearchDataListener implements SearchCallback {

    final SearchActivity activity;

    SearchDataListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResults(List hint) {
        Message m = new Message();
        m.what = 1;
        m.obj = hint;
        activity.handler.sendMessage(m);
    }

    @Override
    public void onFailure() {
        Logger.info("SearchActivity", "SearchListDataChangeListener showNetNoOpenError()");
    }

    @Override
    public void onTipFailure() {
        Logger.info("SearchActivity", "SearchListDataChangeListener showNetError()");
    }

    @Override
    public void onTips(List hint) {
        Message m = new Message();
        m.what = 5;
        m.obj = hint;
        activity.handler.sendMessage(m);
    }

}
