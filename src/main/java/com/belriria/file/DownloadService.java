/*
 * Downloads one file per intent on the IntentService worker thread and reports to the caller
 * through a ResultReceiver. FileDownloader does the transfer, and a ProgressReporter turns its
 * byte counts into percentages sent through the receiver field. onHandleIntent then sends the
 * final result: 100 on success or -1 on failure, both under result code 8344.
 */
package com.belriria.file;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;

import java.util.concurrent.atomic.AtomicInteger;

public class DownloadService extends IntentService implements ProgressListener {

    private final static String downloadDir = Environment.getExternalStorageDirectory().getPath() + "/belriria";

    public DownloadService() {
        super("DownloadService");
    }

    ResultReceiver receiver = null;

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        String filename = intent.getStringExtra("filename");

        // The intent must carry a ResultReceiver under this key. It must be stored before the
        // download starts, since ProgressReporter sends through this field while bytes arrive.
        receiver = intent.getParcelableExtra("receiver");

        FileDownloader fileDownloader = new FileDownloader();
        fileDownloader.setProgressListener(this);

        final AtomicInteger currentSize = new AtomicInteger(0);

        // Replaces the listener set a few lines above, so progress goes to ProgressReporter and
        // not to this service's onProgress.
        fileDownloader.setProgressListener(new ProgressReporter(this));

        boolean success = fileDownloader.downloadFile(url, "download", filename);

        Bundle resultData = new Bundle();
        if (!success) {
            resultData.putInt("progress", -1);
            resultData.putInt("download size ", currentSize.get());
            receiver.send(8344, resultData);
        } else {
            resultData.putInt("progress", 100);
            receiver.send(8344, resultData);
        }

    }

    @Override
    public void onProgress(int value, int max) {
    }

}
