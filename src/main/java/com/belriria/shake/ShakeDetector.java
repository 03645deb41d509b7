/*
 * Detects phone shakes with the accelerometer and gives feedback by vibration and a short sound.
 * After construction, initSensors must run before register or vibrateAndPlay, since both use the
 * system services it fetches; prepareSound loads the sound once. SensorShakeListener reads the
 * package-private enabled, threshold and lastShakeTime fields and calls notifyShake, which
 * forwards to the callback. RewindOnCompletionListener rewinds the player after each play.
 */
package com.belriria.shake;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.belriria.app1.R;

import java.io.IOException;
import java.util.List;

public class ShakeDetector {
	private Context context;
	private SensorManager sensorManager;
	private Vibrator vibrator;
	private MediaPlayer mediaPlayer;
	private Activity activity;

	private ShakeCallback callback;
	/**
	 * Time in milliseconds of the last reported shake, written by SensorShakeListener.
	 */
	long lastShakeTime;
	boolean enabled = true;

	public ShakeDetector(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
		callback = null;
	}

	public void setCallback(ShakeCallback callback) {
		this.callback = callback;
	}

	/**
	 * Per-axis acceleration limit in m/s², compared with the absolute x and y values.
	 */
	int threshold = 15;
	private SensorEventListener sensorListener;
	private ActivityManager activityManager;

	public void initSensors() {

		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<Sensor> sensors = sensorManager
				.getSensorList(Sensor.TYPE_ACCELEROMETER);
		if (sensors != null && sensors.size() == 0) {
			// no accelerometer available, no listener is created
		} else {
			sensorListener = new SensorShakeListener(this);
		}
	}

	public void register() {
		sensorManager.registerListener(sensorListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	public void unregister() {
		// Does nothing if initSensors has not run.
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
		}
	}

	public void prepareSound() {
		// Loads the sound only once. After a failure the player is null again, so a later call
		// tries again.
		if (mediaPlayer == null) {

			// Makes this activity's hardware volume keys adjust the music stream that the sound
			// plays on.
			activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(completionListener);
			AssetFileDescriptor file = context.getResources()
					.openRawResourceFd(R.raw.shake_sound_male);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				// The asset descriptor is closed after setDataSource has received it; the error
				// path closes it as well.
				file.close();
				mediaPlayer.setVolume(0.1F, 0.1F);
				mediaPlayer.prepare();
			} catch (IOException e) {
				try {
					file.close();
				} catch (IOException e1) {
				}
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Without a callback the shake is dropped, but lastShakeTime has already moved, so the
	 * two-second gap still applies.
	 */
	final void notifyShake() {
		if (callback != null) {
			callback.onShake();
		}
	}

	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}

	/**
	 * Vibrates for 100 ms, and plays the sound only if prepareSound succeeded.
	 */
	public void vibrateAndPlay() {
		vibrator.vibrate(100);

		if (mediaPlayer != null) {
			mediaPlayer.start();
		}

	}

	/**
	 * Field initializers run before the constructor body, so this listener exists before
	 * prepareSound attaches it.
	 */
	public final MediaPlayer.OnCompletionListener completionListener = new RewindOnCompletionListener(
			this);

}
