/*
 * Close button handler for the shake screen; it calls finish() on the activity.
 */
package com.belriria.UI;

import android.view.View;

/**
 * 关闭按钮
 */
class ShakeCloseListener implements View.OnClickListener {

    final ShakeActivity activity;

    ShakeCloseListener(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
