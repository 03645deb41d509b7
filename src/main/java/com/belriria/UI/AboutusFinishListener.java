/*
 * Click listener that closes the About-us activity it holds by calling finish on it.
 */
package com.belriria.UI;

import android.view.View;

class AboutusFinishListener implements View.OnClickListener {
    final AboutusActivity activity;
    AboutusFinishListener(AboutusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
