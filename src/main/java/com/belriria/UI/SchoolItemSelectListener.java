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
        // College true marks a college entry, built by SchoolCategoryTask: store it and go to the
        // main screen.
        if (credentials.isCollege()) {
            SettingStore.getInstance().putString(SettingKey.COLLEGE_CODE, credentials.getCode());
            SettingStore.getInstance().putString(SettingKey.COLLEGE_NAME, credentials.getName());
            activity.jumpToMainActivity();
        } else {
            // Otherwise it is a school: store it, then load its colleges and the cloud categories
            // and fetch its icon.
            activity.hideKeyboard();
            activity.searchLayout.setVisibility(View.GONE);
            SettingStore.getInstance().putString(SettingKey.SCHOOL_CODE, credentials.getCode());
            SettingStore.getInstance().putString(SettingKey.SCHOOL_NAME, credentials.getName());
            activity.loadCollegeList(credentials.getCode(), credentials.getName());
            activity.loadCloudCategories();
            activity.downloadSchoolIcon(credentials.getCode(), credentials.getIcon());
        }
    }
}
