/*
 * Background job that lists the download folder under the app directory and passes the names to
 * the file screen's handler as message 0, which fills the list. Each name is tagged with its type.
 */
package com.belriria.UI;

import android.os.Message;

import com.belriria.UI.model.KeyValue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫描下载目录线程
 */
class DownloadScanTask implements Runnable {

    final FileManageActivity activity;

    DownloadScanTask(FileManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A missing folder sends no message, so the list keeps what it showed before.
        File dir = new File(FileManageActivity.appDir + File.separator + "download");
        if (dir.exists()) {
            String[] files = dir.list();
            List<KeyValue> dataList = new ArrayList<KeyValue>();
            // list() yields null when the path can't be read, and then no message is sent. An
            // empty folder still sends an empty list.
            if (files != null) {
                for (String file : files) {
                    KeyValue item = new KeyValue();
                    // Value is the bare file name; key holds the file type.
                    item.setValue(file);
                    item.setKey(activity.getFileType(file));
                    dataList.add(item);
                }
                Message m = new Message();
                m.what = 0;
                m.obj = dataList;
                activity.handler.sendMessage(m);
            }
        }
    }
}
