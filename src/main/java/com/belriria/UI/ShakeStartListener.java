package com.belriria.UI;

import android.view.View;

class ShakeStartListener implements View.OnClickListener {

    final ShakeActivity activity;

    ShakeStartListener(ShakeActivity activity) {
        this.activity = activity;
    }

    /**
     * The start button triggers shareAward.
     */
    @Override
    public void onClick(View v) {
        activity.shareAward();
    }
}
