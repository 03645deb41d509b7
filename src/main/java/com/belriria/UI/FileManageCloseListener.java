/*
 * Close button handler for the file screen; it just calls finish() on the activity.
 */
package com.belriria.UI;

import android.view.View;

/**
 * 关闭按钮事件
 */
class FileManageCloseListener implements View.OnClickListener {

    final FileManageActivity activity;

    FileManageCloseListener(FileManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
