package com.belriria.file;

import android.os.Bundle;

class ProgressReporter implements ProgressListener {

    final DownloadService service;

    ProgressReporter(DownloadService service) {
        this.service = service;
    }

    @Override
    public void onProgress(int value, int max) {
        // Sends only even percentages below 100. With max 4096, value 2048 gives 50 and is sent,
        // and 51 percent would be skipped. 100 is left to DownloadService, which sends it once the
        // download succeeded; without Content-Length (max -1) nothing is sent here. Counted in
        // long, so files over 21 MB do not overflow.
        if (value < max && value * 100L / max % 2 == 0) {
            Bundle resultData = new Bundle();
            resultData.putInt("progress", (int) (value * 100L / max));
            service.receiver.send(8344, resultData);
        }
    }

}
