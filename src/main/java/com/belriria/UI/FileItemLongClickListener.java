/*
 * Long-press handler for the file list: it passes the pressed item's file name to the file
 * screen's delete confirmation.
 */
package com.belriria.UI;

import android.view.View;
import android.widget.AdapterView;

import com.belriria.UI.model.KeyValue;

/**
 * 文件列表长按事件
 */
class FileItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final FileManageActivity activity;

    FileItemLongClickListener(FileManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        Object obj = activity.listView.getAdapter().getItem(position);
        if (obj != null) {
            KeyValue item = (KeyValue) obj;
            activity.confirmDelete(item.getValue());
        }
        // Returning true consumes the long press, even for a null item, so no ordinary click
        // follows it.
        return true;
    }

}
