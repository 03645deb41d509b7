/*
 * Drives the game screen's state on the main thread by message code. Code 2 starts a round, 3
 * updates the countdown and 4 ends the round. Code 0 resets the images and 1 records a hit.
 */
package com.belriria.UI;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class GameHandler extends Handler {

    final GameActivity activity;

    GameHandler(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                // Starting a round sets running, clears the score to 0 and hides the start button
                // until code 4 shows it again.
                activity.running = true;
                activity.score = 0;
                activity.gameButton.setVisibility(View.INVISIBLE);
                activity.scoreView.setText("次数:" + activity.score);
                break;
            case 3:
                // Shows seconds left out of 60, from the count sent with the tick; after 15 ticks
                // it reads 45.
                activity.timeView.setText("倒计时:" + (60 - msg.arg1));
                break;
            case 4:
                // Clearing running marks the round as over, and the start button reappears for the
                // next round.
                activity.running = false;
                activity.gameButton.setVisibility(View.VISIBLE);
                break;
            case 0:
                activity.resetImages();
                break;
            case 1:
                activity.onHit();
                break;
        }
    }
}
