/*
 * Seeks a finished MediaPlayer back to the start, so a later start call in
 * ShakeDetector.vibrateAndPlay plays from the beginning.
 */
package com.belriria.shake;

import android.media.MediaPlayer;

class RewindOnCompletionListener implements MediaPlayer.OnCompletionListener {

    final ShakeDetector detector;

    RewindOnCompletionListener(ShakeDetector detector) {
        this.detector = detector;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }

}
