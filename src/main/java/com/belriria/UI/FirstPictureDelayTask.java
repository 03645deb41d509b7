/*
 * Waits on a worker thread for the splash time, then opens the next screen. The wait is 1500 ms
 * unless the stored settings give another value.
 */
package com.belriria.UI;

import android.text.TextUtils;

import com.belriria.util.SettingKey;
import com.belriria.util.SettingStore;

/**
 * 延迟线程
 */
class FirstPictureDelayTask implements Runnable {

    final FirstPictureActivity activity;

    FirstPictureDelayTask(FirstPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int stopTime = 1500;
        try {
            String time = SettingStore.getInstance().getString(SettingKey.FIRST_PICTURE_STOP_TIME, "");
            if (!TextUtils.isEmpty(time)) {
                // A value that isn't a number throws, which is swallowed and leaves 1500. For
                // example, "2000" waits two seconds.
                stopTime = Integer.valueOf(time);
            }
        } catch (Throwable e) {
        }
        try {
            Thread.sleep(stopTime);
        } catch (InterruptedException e) {
            return;
        } finally {
            // This runs in finally, so the next screen opens even when the sleep is interrupted.
            activity.openNextScreen();
        }
    }
}
