/*
 * Timer tick for a round. Each run adds one second and sends the count as message 3. At 60 it
 * stops the timer and sends message 4.
 */
package com.belriria.UI;

import android.os.Message;

import java.util.TimerTask;

class GameTimerTask extends TimerTask {

    final GameActivity activity;

    GameTimerTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.elapsedSeconds++;
        activity.handler.sendMessage(Message.obtain(activity.handler, 3, activity.elapsedSeconds, 0));
        if (activity.elapsedSeconds == 60) {
            activity.stopTimer();
            activity.handler.sendMessage(Message.obtain(activity.handler, 4));
        }
    }
}
