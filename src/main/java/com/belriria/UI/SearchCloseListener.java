/*
 * Close button handler for the search screen; it calls finish() on the activity.
 */
package com.belriria.UI;

import android.view.View;

class SearchCloseListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchCloseListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
