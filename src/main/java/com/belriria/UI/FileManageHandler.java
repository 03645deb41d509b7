/*
 * Receives the scanned file list on the main thread. Message 0 replaces the adapter's items and
 * redraws the list; other codes are ignored.
 */
package com.belriria.UI;

import android.os.Handler;
import android.os.Message;

import com.belriria.UI.model.KeyValue;

import java.util.List;

/**
 * 文件管理handler
 */
class FileManageHandler extends Handler {

    final FileManageActivity activity;

    FileManageHandler(FileManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // This unchecked cast relies on DownloadScanTask sending a List of KeyValue.
                List<KeyValue> dataList = (List<KeyValue>) msg.obj;
                activity.adapter.setItems(dataList);
                activity.adapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }
}
