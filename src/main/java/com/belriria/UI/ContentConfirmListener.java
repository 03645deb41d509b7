/*
 * Dialog listener for the content screen that acts only on the positive button, by calling
 * openAccount on the activity; other buttons do nothing here.
 */
package com.belriria.UI;

import android.content.DialogInterface;

class ContentConfirmListener implements DialogInterface.OnClickListener {
    final ContentActivity activity;
    ContentConfirmListener(ContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.openAccount();
        }
    }
}
