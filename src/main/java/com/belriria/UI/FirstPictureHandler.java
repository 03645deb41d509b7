/*
 * On message 0, applies the splash image's current alpha on the main thread and logs the value. A
 * finishing activity skips the update, and other codes are ignored.
 */
package com.belriria.UI;

import android.os.Handler;
import android.os.Message;

import com.belriria.log.Logger;

class FirstPictureHandler extends Handler {

    final FirstPictureActivity activity;

    FirstPictureHandler(FirstPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (!activity.isFinishing()) {
                    Logger.error("FirstPictureActivity", "image_alpha = " + activity.pictureAlpha);
                    // The alpha is read from the activity's field, so the message carries no data
                    // of its own.
                    activity.pictureView.setAlpha(activity.pictureAlpha);
                    activity.pictureView.invalidate();
                }
                break;

            default:
                break;
        }
    }
}
