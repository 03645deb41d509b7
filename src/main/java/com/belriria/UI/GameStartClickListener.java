/*
 * Start button handler that begins a round by calling startGame() on the game activity.
 */
package com.belriria.UI;

import android.view.View;

/**
 * 开始游戏
 */
class GameStartClickListener implements View.OnClickListener {

    final GameActivity activity;

    GameStartClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startGame();
    }
}
