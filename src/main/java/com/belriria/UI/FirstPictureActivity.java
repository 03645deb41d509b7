/*
 * Start screen. initData stores the device id and app version in SettingStore. initUI builds the
 * view and records the screen width. onUIReady picks the start picture and starts
 * FirstPictureDelayTask on a new thread. openNextScreen chooses the next page from the saved
 * school and college codes and closes this one.
 */
package com.belriria.UI;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ImageView;

import com.belriria.UI.main.BaseActivity;
import com.belriria.UI.main.MainUiActivity2;
import com.belriria.file.FileDownloader;
import com.belriria.log.Logger;
import com.belriria.util.AppHelper;
import com.belriria.util.Counter;
import com.belriria.util.SettingKey;
import com.belriria.util.SettingStore;
import com.belriria.app1.R;

/***************************************************************
 * class name : FirstPictureActivity
 * 描述    :程序启动页面
 ***************************************************************
 */
public class FirstPictureActivity extends BaseActivity
{
    /** 图片资源 */
    ImageView pictureView = null;

    /** 图片的透明度 */
    int pictureAlpha = 250;

    /** 当年是否需要跳转动作 */
    private boolean isReady = true;

    /** Handler */
    Handler handler = new FirstPictureHandler(this);

    /**
     * 通过AppHelper获取IMEI，然后存入到配置文件中
     * 通过AppHelper获取版本号，然后存入到配置文件中
     */
    @Override
    protected void initData()
    {
        super.initData();

        // 设置imei号码
        AppHelper appHelper = new AppHelper();
        // Written at each start, so the stored value follows the current device.
        SettingStore.getInstance().putString(SettingKey.IMEI, appHelper.getDeviceId());

        // 设置版本号
        SettingStore.getInstance().putString(SettingKey.VERSION, AppHelper.getVersion());
    }

    /**
     * 初始化启动图片，并记录屏幕宽度
     */
    @Override
    public void initUI()
    {
        super.initUI();

        Logger.info("FirstPictureActivity", "initUI()");

        // 无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.layout_grils);
        pictureView = (ImageView) findViewById(R.id.imageView_first);
        // 250 on the 0–255 alpha scale, so the picture is almost opaque.
        pictureView.setAlpha(pictureAlpha);
        pictureView.invalidate();

        // 获取手机屏幕显示信息
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Kept in a static field so that other classes can read the width without a Display.
        Counter.screenWidth = dm.widthPixels;
    }

    @Override
    public void onUIReady()
    {
        super.onUIReady();
        FileDownloader downloader = new FileDownloader();
        String fileName = SettingStore.getInstance().getString(SettingKey.FIRST_PICTURE, "");
        // No saved picture name means the built-in drawable is used.
        if (TextUtils.isEmpty(fileName))
        {
            pictureView.setImageDrawable(getResources().getDrawable(R.drawable.first));
        }
        else
        {
            byte[] bytes = downloader.readFile("catch", fileName);
            // A missing file, or one under 1024 bytes, counts as unusable. For example, a 500-byte
            // file falls back to the built-in picture.
            if (bytes == null || bytes.length < 1024)
            {
                pictureView.setImageDrawable(getResources().getDrawable(R.drawable.first));
            }
            else
            {
                Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                BitmapDrawable drawable = new BitmapDrawable(bm);
                // The downloaded picture is set as the view background, whereas the built-in one
                // is set as the image content.
                pictureView.setBackgroundDrawable(drawable);
            }
        }

        new Thread(new FirstPictureDelayTask(this)).start();
    }

    /**
     * openNextScreen
     */
    final void openNextScreen()
    {
        Intent intent = new Intent();

        String schoolCode = SettingStore.getInstance().getString(SettingKey.SCHOOL_CODE, "");
        String collegeCode = SettingStore.getInstance().getString(SettingKey.COLLEGE_CODE, "");
        // Both codes must be present. If either is empty, the user is sent to pick a school first.
        if (TextUtils.isEmpty(schoolCode) || TextUtils.isEmpty(collegeCode))
        {
            // 切换到选择学校页面
            intent.setClass(this, SchoolSelectActivity.class);
        }
        else
        {
            // 切换到主页面
            intent.setClass(this, MainUiActivity2.class);
        }

        // 启动Activity
        startActivity(intent);
        // finish removes the start screen from the back stack, so Back from the next page does not
        // return here.
        finish();
    }
}
