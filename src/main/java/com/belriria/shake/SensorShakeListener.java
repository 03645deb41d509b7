/*
 * Turns accelerometer events into shake reports for a ShakeDetector. It reads the detector's
 * enabled flag, threshold and last shake time, and calls notifyShake when an event passes both the
 * strength test and the two-second gap.
 */
package com.belriria.shake;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class SensorShakeListener implements SensorEventListener {

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    final ShakeDetector detector;

    SensorShakeListener(ShakeDetector detector) {
        this.detector = detector;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // While disabled, events are dropped but the listener stays registered, and lastShakeTime
        // does not move.
        if (!detector.enabled) {
            return;
        }

        int type = event.sensor.getType();
        int threshold = detector.threshold;
        float[] values = event.values;
        // Only the x and y axes are compared, each on its own. With threshold 15, values (16, 0,
        // 9.8) count and (10, 10, 20) do not.
        if ((type == Sensor.TYPE_ACCELEROMETER)
                && ((Math.abs(values[0]) > threshold) || (Math
                        .abs(values[1]) > threshold))) {
            long now = System.currentTimeMillis();

            // report at most one shake every 2 seconds
            if (now - detector.lastShakeTime >= 2000L) {
                detector.lastShakeTime = now;
                detector.notifyShake();

            }
        }
    }
}
