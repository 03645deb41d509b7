package com.belriria.UI;

import android.view.View;

class ShakeStopListener implements View.OnClickListener {

    final ShakeActivity activity;

    ShakeStopListener(ShakeActivity activity) {
        this.activity = activity;
    }

    /**
     * The stop button triggers startBroadcast.
     */
    @Override
    public void onClick(View v) {
        activity.startBroadcast();
    }
}
