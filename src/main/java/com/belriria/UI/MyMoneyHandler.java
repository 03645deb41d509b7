package com.belriria.UI;

import android.os.Handler;
import android.os.Message;

import com.belriria.api.model.ShareInfo;

/**
 * 处理消息
 */
class MyMoneyHandler extends Handler {

    final MyMoneyActivity activity;

    MyMoneyHandler(MyMoneyActivity activity) {
        this.activity = activity;
    }

    /**
     * Message 0 carries the ShareInfo, which a failed load leaves without values or null.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                ShareInfo bill = (ShareInfo) msg.obj;
                // A failed or unreadable load leaves both lines empty rather than showing "null".
                if (bill == null || bill.credit == null) {
                    break;
                }
                // credit fills the credit line, and profile fills the earnings line.
                activity.creditView.setText("我的积分：" + bill.credit);
                activity.profileView.setText("我的收益：" + bill.profile);
                break;
        }
    }
}
