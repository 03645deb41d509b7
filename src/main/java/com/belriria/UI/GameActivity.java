/*
 * A tap game. Each tap on the first image adds a point and swaps it for the second image.
 * scheduleHit posts handler messages to show the hit and reset it 200 ms later, then plays a
 * sound. startGame creates a Timer that runs GameTimerTask every second, and stopTimer cancels it.
 * The handler, listeners and timer task are all built with this activity, and onDestroy stops the
 * timer and releases the player.
 */
package com.belriria.UI;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belriria.app1.R;

import java.io.IOException;
import java.util.Timer;

/***************************************************************
 * class name : GameActivity
 * 描述    : 游戏页面
 ***************************************************************
 */
public class GameActivity extends Activity
{
    /** 时间控件 */
    TextView timeView;

    /** 分数控件 */
    TextView scoreView;

    /** 击中图片1 */
    private ImageView hitImage1;

    /** 击中图片2 */
    private ImageView hitImage2;

    /** 游戏按钮 */
    Button gameButton;

    /** 是否在运行中  */
    boolean running;

    /** 声音 */
    private MediaPlayer hitSound;

    /** 持续时间 */
    int elapsedSeconds;

    /** 点击次数 */
    int score = 0;

    /** Handler */
    Handler handler = new GameHandler(this);

    /** 定时器*/
    Timer timer = null;

    /** 声音播放完成的监听 */
    public final OnCompletionListener completionListener = new GameLoopCompletionListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_game);

        timeView = (TextView) findViewById(R.id.textview_time);
        scoreView = (TextView) findViewById(R.id.textview_score);

        hitImage1 = (ImageView) findViewById(R.id.imageview_game_1);
        hitImage2 = (ImageView) findViewById(R.id.imageview_game_2);

        // Only the first image takes clicks. The second is shown only as the hit state.
        hitImage1.setOnClickListener(new GameHitClickListener(this));

        gameButton = (Button) findViewById(R.id.button_game);
        gameButton.setOnClickListener(new GameStartClickListener(this));

        // 重置图片
        resetImages();

        // 准备声音
        prepareSound();
    }

    /**
     * startGame
     */
    final void startGame()
    {
        // 启动计时器
        startTimer();
    }

    /**
     * resetImages
     */
    final void resetImages()
    {
        // The start state is the first image shown and the second hidden. INVISIBLE keeps both in
        // their layout space, so nothing shifts when they swap.
        hitImage1.setVisibility(View.VISIBLE);
        hitImage2.setVisibility(View.INVISIBLE);
    }

    /**
     * onHit
     */
    final void onHit()
    {
        // 集分规则, 每点击一次加1分
        score++;

        // 切换图片
        hitImage1.setVisibility(View.INVISIBLE);
        hitImage2.setVisibility(View.VISIBLE);

        // For example, the third tap shows "次数:3". This class never resets score.
        scoreView.setText("次数:" + score);
    }

    /**
     * scheduleHit
     */
    final void scheduleHit()
    {
        // Does nothing while running is false, so there is no image swap and no sound outside a
        // round.
        if (running)
        {
            // 消息1显示击中，200毫秒后消息0复位
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessageDelayed(0, 200);

            // 播放声音
            playSound();
        }
    }

    /**
     * startTimer
     */
    private void startTimer()
    {
        // Message 2 is posted before the timer is created.
        handler.sendMessage(Message.obtain(handler, 2));

        // 创建定时任务
        timer = new Timer(true);

        // 启动任务
        GameTimerTask timerTask = new GameTimerTask(this);
        // The first run is immediate, then one run every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * stopTimer
     */
    final void stopTimer()
    {
        // The count is zeroed for the next round. timer must be non-null, so startTimer must have
        // run first. A cancelled Timer cannot be scheduled again, which is why startTimer builds a
        // new one each time.
        elapsedSeconds = 0;
        timer.cancel();
    }

    @Override
    protected void onDestroy()
    {
        // A round still running stops with the screen, and the player is freed.
        if (timer != null)
        {
            timer.cancel();
        }
        if (hitSound != null)
        {
            hitSound.release();
        }
        super.onDestroy();
    }

    /**
     * prepareSound
     */
    public void prepareSound()
    {
        // The player is built only once. Later calls do nothing while hitSound is set.
        if (hitSound == null)
        {
            // 使音量键能控制当前游戏所产生的声音的音量
            setVolumeControlStream(AudioManager.STREAM_MUSIC);

            hitSound = new MediaPlayer();
            hitSound.setAudioStreamType(AudioManager.STREAM_MUSIC);
            hitSound.setOnCompletionListener(completionListener);

            // 读取raw资源中的击中音效
            AssetFileDescriptor descriptor = getResources().openRawResourceFd(R.raw.game_hit);
            try
            {
                hitSound.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                // The descriptor is closed once setDataSource has taken its file, offset and
                // length.
                descriptor.close();
                // 0.1 of full volume on both channels.
                hitSound.setVolume(0.1F, 0.1F);
                // prepare blocks until the player is ready to start.
                hitSound.prepare();
            }
            catch (IOException ex)
            {
                // After a failure the player is dropped, so playSound then plays nothing.
                hitSound = null;
            }
        }
    }

    /**
     * playSound
     */
    private void playSound()
    {
        if (hitSound != null)
        {
            hitSound.start();
        }
    }
}
