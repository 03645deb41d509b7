/*
 * Changes the signed-in user's password on a worker thread and reports the outcome to the register
 * screen's handler.
 */
package com.belriria.UI;

import android.os.Message;

import com.belriria.api.ApiClient;
import com.belriria.util.Md5Util;
import com.belriria.util.UserSession;

class RegisterTask implements Runnable {

    final RegisterActivity activity;

    final String password;

    RegisterTask(RegisterActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void run() {
        ApiClient client = new ApiClient();
        // Both the old and the new password are sent as MD5 hex strings. The old one is always the
        // fixed value written here.
        boolean changed = client.changePassword(UserSession.getInstance().getUserId(), Md5Util.md5HexString("123456"),
                Md5Util.md5HexString(password));

        // Message 0 when the server took the change, message 1 when it refused or failed.
        Message m = new Message();
        m.what = changed ? 0 : 1;
        activity.handler.sendMessage(m);
    }
}
