package com.belriria.UI;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belriria.app1.R;

class RegisterHandler extends Handler {

    final RegisterActivity activity;

    RegisterHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * Message 0 hides the progress before finish(), so no dialog outlives the window; message 1
     * hides it and tells of the refused change.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.hideProgress();
                activity.finish();
                break;
            case 1:
                // A refused change keeps the screen open, so the user can try again.
                activity.hideProgress();
                Toast.makeText(activity, R.string.str_passwd_error, Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
