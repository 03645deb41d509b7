package com.belriria.UI;

import android.view.View;

class AboutusBackClickListener implements View.OnClickListener {

    final AboutusActivity activity;

    AboutusBackClickListener(AboutusActivity activity) {
        this.activity = activity;
    }

    /**
     * The back button opens the thanks screen, not finish().
     */
    @Override
    public void onClick(View v) {
        activity.openThanks();
    }
}
