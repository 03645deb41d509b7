package com.belriria.UI;

import com.belriria.UI.components.OnFileDeleteListener;

class FileManagePathListener implements OnFileDeleteListener {

    final FileManageActivity activity;

    FileManagePathListener(FileManageActivity activity) {
        this.activity = activity;
    }

    /**
     * Delete requests from the component go through the same confirm dialog.
     */
    @Override
    public void onFileDelete(String path) {
        activity.confirmDelete(path);
    }
}
