package com.belriria.UI;

import android.text.TextUtils;
import android.widget.AbsListView;

/**
 * 滚动监听器
 */
class SearchScrollListener implements AbsListView.OnScrollListener {

    final SearchActivity activity;

    /**
     * One past the last visible row: first 10 plus 5 visible gives 15.
     */
    private int lastVisibleEnd;

    SearchScrollListener(SearchActivity activity) {
        this.activity = activity;
        this.lastVisibleEnd = 0;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        lastVisibleEnd = firstVisibleItem + visibleItemCount;
    }

    /**
     * Runs on every state change (touch, fling or idle); only an idle list showing its last row
     * asks for the next page.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滚动状态变化时，按当前关键词重新请求数据
        String keyword = activity.searchEditText.getText().toString();
        // An empty box requests nothing.
        if (!TextUtils.isEmpty(keyword) && scrollState == SCROLL_STATE_IDLE
                && lastVisibleEnd == view.getCount()) {
            activity.searchManager.loadMore(keyword);
        }
    }
}
