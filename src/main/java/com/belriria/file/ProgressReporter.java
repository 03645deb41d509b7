package com.belriria.file;

import android.os.Bundle;

class ProgressReporter implements ProgressListener {

    final DownloadService service;

    ProgressReporter(DownloadService service) {
        this.service = service;
    }

    @Override
    public void onProgress(int value, int max) {
        // Sends only even percentages. With max 4096, value 2048 gives 50 and is sent, and 51
        // percent would be skipped. max must not be zero.
        if (value * 100 / max % 2 == 0) {
            Bundle resultData = new Bundle();
            resultData.putInt("progress", value * 100 / max);
            service.receiver.send(8344, resultData);
        }
    }

}
