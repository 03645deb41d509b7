/*
 * Declares the single method ShakeDetector calls when a shake is detected.
 */
package com.belriria.shake;

public interface ShakeCallback {
    void onShake();
}
