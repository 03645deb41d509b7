package com.belriria.UI;

import android.content.DialogInterface;

class ContentDialogListener implements DialogInterface.OnClickListener {
    final ContentActivity activity;
    ContentDialogListener(ContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 确定时打开帐号页面
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.openAccount();
        }
    }
}
