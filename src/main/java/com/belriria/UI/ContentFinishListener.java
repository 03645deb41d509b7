/*
 * Click listener that closes the ContentActivity it holds by calling finish on it.
 */
package com.belriria.UI;

import android.view.View;

class ContentFinishListener implements View.OnClickListener {
    final ContentActivity activity;
    ContentFinishListener(ContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
