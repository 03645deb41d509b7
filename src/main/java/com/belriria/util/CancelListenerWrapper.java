/*
 * Forwards a dialog's cancel event to an optional listener, so a dialog can always register a
 * cancel listener even when the caller supplied none; a null listener is simply skipped.
 */
package com.belriria.util;

import android.content.DialogInterface;

final class CancelListenerWrapper implements DialogInterface.OnCancelListener {

    /**
     * CancelListenerWrapper
     * 
     * @param listener
     *            OnCancelListener
     */
    CancelListenerWrapper(DialogInterface.OnCancelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onCancel(dialog);
        }
    }

    final DialogInterface.OnCancelListener listener;
}
