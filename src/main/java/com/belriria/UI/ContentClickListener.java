/*
 * Routes clicks from the content screen's views to the owning ContentActivity by switching on the
 * clicked view's id. Image taps open ZoomImageActivity with that image's URL. Vote and collect
 * taps call the activity's handlers. Download and email first check for a stored user id and open
 * registration when it is empty. Ids not listed fall through the switch with no effect.
 */
package com.belriria.UI;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belriria.app1.R;
import com.belriria.util.SettingKey;
import com.belriria.util.SettingStore;

class ContentClickListener implements View.OnClickListener {
    final ContentActivity activity;
    ContentClickListener(ContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        Intent intent;
        switch (resId) {
            // Each of the three image views opens the zoom screen for its own image slot, 1 to 3,
            // and the extra key strUrl is the one ZoomImageActivity reads in initData.
            case R.id.imageview_file1:
                intent = new Intent();
                intent.setClass(activity, ZoomImageActivity.class);
                intent.putExtra("strUrl", activity.getImageUrl(1, true));
                activity.startActivity(intent);
                break;
            case R.id.imageview_file2:
                intent = new Intent();
                intent.setClass(activity, ZoomImageActivity.class);
                intent.putExtra("strUrl", activity.getImageUrl(2, true));
                activity.startActivity(intent);
                break;
            case R.id.imageview_file3:
                intent = new Intent();
                intent.setClass(activity, ZoomImageActivity.class);
                intent.putExtra("strUrl", activity.getImageUrl(3, true));
                activity.startActivity(intent);
                break;
            case R.id.textView_comment_good:
                activity.onGoodVoteClick();
                break;
            case R.id.textView_comment_bad:
                activity.onBadVoteClick();
                break;
            // This text view and button_collect further down both call the same collect handler.
            case R.id.textView_collect:
                // 收藏
                activity.onCollectClick();
                break;
            case R.id.button_downfile:
                // 下载
                if (TextUtils.isEmpty(SettingStore.getInstance().getString(SettingKey.UID, ""))) {
                    activity.openRegister(1);
                    break;
                }
                activity.startDownloadFile(activity.fileInfo.getLanguage(), false);
                break;
            case R.id.button_send_email:
                // 邮件
                String userId = SettingStore.getInstance().getString(SettingKey.UID, "");
                if (TextUtils.isEmpty(userId)) {
                    activity.openRegister(0);
                } else {
                    activity.sendEmail(true, userId);
                }
                break;
            case R.id.button_collect:
                // 收藏
                activity.onCollectClick();
                break;
            case R.id.button_share:
                activity.shareFile();
                break;
        }
    }
}
