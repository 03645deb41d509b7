package com.belriria.UI;

import android.content.DialogInterface;

class ContentDialogListener2 implements DialogInterface.OnClickListener {
    final ContentActivity activity;
    ContentDialogListener2(ContentActivity activity) {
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
