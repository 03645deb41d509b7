/*
 * Declares the callback FileDownloader invokes after each written chunk, with bytes so far and the
 * total, which is -1 when unknown.
 */
package com.belriria.file;

public interface ProgressListener {
    void onProgress(int value, int max);
}
