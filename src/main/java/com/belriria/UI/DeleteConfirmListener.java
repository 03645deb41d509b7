/*
 * Dialog button listener bound to one file path. Only the positive button deletes that download
 * through the file screen; any other button does nothing.
 */
package com.belriria.UI;

import android.content.DialogInterface;

class DeleteConfirmListener implements
        DialogInterface.OnClickListener {

    final FileManageActivity activity;
    final String path;

    DeleteConfirmListener(FileManageActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            activity.deleteDownload(path);
        }
    }
}
