/*
 * Forwards list actions from the search results to the search screen. An item tap opens the
 * content screen with the item's details, and retry does nothing.
 */
package com.belriria.UI;

import com.belriria.UI.components.OnListActionListener;

class SearchCallbackListener implements OnListActionListener {

    final SearchActivity activity;

    SearchCallbackListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onItemClick(int id, String downloadUrl, String previewUrl, String title, String type) {
        activity.startContentActivity(id, downloadUrl, previewUrl, title, type);
    }
}
