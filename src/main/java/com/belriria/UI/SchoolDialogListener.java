/*
 * Dialog button listener for the school screen; its onClick does nothing, whichever button is
 * pressed.
 */
package com.belriria.UI;

import android.content.DialogInterface;

/**
 * Dialog的监听器
 */
class SchoolDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    final SchoolSelectActivity activity;

    SchoolDialogListener(SchoolSelectActivity activity) {
        this.activity = activity;
    }
}
