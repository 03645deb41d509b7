package com.belriria.UI;

import android.view.View;

class ShakeResetListener implements View.OnClickListener {

    final ShakeActivity activity;

    ShakeResetListener(ShakeActivity activity) {
        this.activity = activity;
    }

    /**
     * The reset button triggers startAsk.
     */
    @Override
    public void onClick(View v) {
        activity.startAsk();
    }
}
