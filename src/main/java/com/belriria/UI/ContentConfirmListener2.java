package com.belriria.UI;

import android.content.DialogInterface;

class ContentConfirmListener2 implements DialogInterface.OnClickListener {
    final ContentActivity activity;
    ContentConfirmListener2(ContentActivity activity) {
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
