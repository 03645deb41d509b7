package com.belriria.UI;

import android.os.Handler;
import android.os.Message;

class RegisterHandler extends Handler {

    final RegisterActivity activity;

    RegisterHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * Message 0 hides the progress before finish(), so no dialog outlives the window.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.hideProgress();
                activity.finish();
                break;
        }
    }

}
