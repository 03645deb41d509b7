/*
 * Downloads a school's icon on a worker thread into the icon folder, named as the given name plus
 * ".png". It then sends message 2 to the school screen's handler.
 */
package com.belriria.UI;

import android.os.Message;

import com.belriria.file.FileDownloader;
import com.belriria.log.Logger;

/**
 * 下载学校图标
 */
class SchoolIconDownloadTask implements Runnable {

    final SchoolSelectActivity activity;
    final String url;
    final String fileName;

    SchoolIconDownloadTask(SchoolSelectActivity activity, String url, String fileName) {
        this.activity = activity;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        try {
            Logger.info("test", "download icon begin");
            FileDownloader downloader = new FileDownloader();
            downloader.downloadFile(url, "icon", fileName + ".png");
            Logger.info("test", "download icon end");
            Message message = new Message();
            message.what = 2;
            activity.handler.sendMessage(message);
        } catch (Throwable e) {
            Logger.logThrowable(SchoolSelectActivity.TAG, e);
        }
    }
}
