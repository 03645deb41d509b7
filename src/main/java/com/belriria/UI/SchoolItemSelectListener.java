package com.belriria.UI;

import android.view.View;

import com.belriria.UI.components.OnResultListener;
import com.belriria.api.model.Credentials;
import com.belriria.util.SettingKey;
import com.belriria.util.SettingStore;

/**
 * 学校选择监听器
 */
class SchoolItemSelectListener implements
        OnResultListener {

    final SchoolSelectActivity activity;

    SchoolItemSelectListener(SchoolSelectActivity activity) {
        this.activity = activity;
    }

    /**
     * Null selections are ignored.
     */
    @Override
    public void onResult(Credentials credentials) {
        if (credentials == null) {
            return;
        }
        // Remember true marks a college entry, built by SchoolCategoryTask: store it and go to the
        // main screen.
        if (credentials.isRemember()) {
            // Username holds the code and password holds the display name.
            SettingStore.getInstance().putString(SettingKey.COLLEGE_CODE, credentials.getUsername());
            SettingStore.getInstance().putString(SettingKey.COLLEGE_NAME, credentials.getPassword());
            activity.jumpToMainActivity();
        } else {
            // Otherwise it is a school: store it, then load its colleges and the cloud categories
            // and fetch its icon.
            activity.hideKeyboard();
            activity.searchLayout.setVisibility(View.GONE);
            SettingStore.getInstance().putString(SettingKey.SCHOOL_CODE, credentials.getUsername());
            SettingStore.getInstance().putString(SettingKey.SCHOOL_NAME, credentials.getPassword());
            activity.loadCollegeList(credentials.getUsername(), credentials.getPassword());
            activity.loadCloudCategories();
            // The token holds the school's icon URL.
            activity.downloadSchoolIcon(credentials.getUsername(), credentials.getToken());
        }
    }
}
