/*
 * Tap handler for the file list: it looks up the row's item in the list's adapter and asks the
 * file screen to open it. A null item is ignored.
 */
package com.belriria.UI;

import android.view.View;
import android.widget.AdapterView;

import com.belriria.UI.model.KeyValue;

/**
 * 文件列表点击事件
 */
class FileItemClickListener implements AdapterView.OnItemClickListener {

    final FileManageActivity activity;

    FileItemClickListener(FileManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Object obj = activity.listView.getAdapter().getItem(position);
        if (obj != null) {
            // The cast assumes the adapter holds only KeyValue items, as DownloadScanTask builds
            // them.
            KeyValue item = (KeyValue) obj;
            activity.openFile(item);
        }
    }

}
