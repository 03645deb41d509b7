/*
 * When the music finishes, this seeks the player back to its start; it does not call start()
 * itself.
 */
package com.belriria.UI;

import android.media.MediaPlayer;

/**
 * 音乐播放完成监听器
 */
class GameLoopCompletionListener implements MediaPlayer.OnCompletionListener {

    final GameActivity activity;

    GameLoopCompletionListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // 回到开头
        player.seekTo(0);
    }
}
