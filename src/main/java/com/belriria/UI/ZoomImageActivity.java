/*
 * Full-screen image viewer: initData reads the URL passed as strUrl, and initUI adds a hidden
 * ZoomImageView, sized to the display, to a black, centered layout. onUIReady starts
 * ZoomImageLoadTask on a new thread. loadCachedImage and downloadImage use the same cache file,
 * the MD5 hex of the URL plus .jpg in the catch folder, and post its bytes as message 2.
 * onProgress posts download percentages as message 1.
 */
package com.belriria.UI;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belriria.UI.components.ZoomImageView;
import com.belriria.UI.main.BaseActivity;
import com.belriria.app1.R;
import com.belriria.file.FileDownloader;
import com.belriria.file.ProgressListener;
import com.belriria.util.Md5Util;

/**
 * 点击图片放大
 */
public class ZoomImageActivity extends BaseActivity implements ProgressListener {
    String imageUrl = null;
    ImageView zoomImageView = null;
    private RelativeLayout pictureLayout = null;
    TextView progressView = null;
    private final Button button = null;

    Bitmap bitmap = null;
    private final Bitmap bitmapCache = null;
    private ProgressListener progressListener = null;
    private final Handler handler = new ZoomImageHandler(this);

    private static final String catchDir = Environment.getExternalStorageDirectory().getPath() + "/" + "belriria";

    @Override
    protected void initData() {
        super.initData();
        imageUrl = getIntent().getStringExtra("strUrl");
        // The activity is its own progress listener, and downloadImage hands it to the
        // FileDownloader.
        progressListener = this;
    }

    @Override
    protected void initUI() {
        super.initUI();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_activity_zoomimage);
        pictureLayout = (RelativeLayout) findViewById(R.id.pictureRelativeLayout);
        progressView = (TextView) findViewById(R.id.textview_photo_progress);
        pictureLayout.setBackgroundColor(Color.BLACK);
        // 设置居中
        pictureLayout.setGravity(Gravity.CENTER);
        zoomImageView = new ZoomImageView(this);
        zoomImageView.setVisibility(View.GONE);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        pictureLayout.addView(zoomImageView, width, height);
    }

    @Override
    protected void onUIReady() {
        super.onUIReady();
        new Thread(new ZoomImageLoadTask(this)).start();
    }

    final boolean loadCachedImage() {
        boolean result = false;
        String name = Md5Util.md5HexString(imageUrl) + ".jpg";
        FileDownloader fd = new FileDownloader();
        byte[] bytes = fd.readFile("catch", name);

        // Only non-empty cached bytes count as a hit; otherwise nothing is posted and false is
        // returned, so a caller can fall back to downloadImage.
        if (bytes != null && bytes.length != 0) {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = bytes;
            handler.sendMessage(msg);
            result = true;
        }
        return result;
    }

    final void downloadImage() {
        FileDownloader fd = new FileDownloader();
        fd.setProgressListener(progressListener);
        String name = Md5Util.md5HexString(imageUrl) + ".jpg";
        // The download's boolean result is not checked; the file is read back afterward, and
        // message 2 is posted even if that read returns null.
        fd.downloadFile(imageUrl, "catch", name);
        byte[] bytes = new FileDownloader().readFile("catch", name);
        Message msg = new Message();
        msg.what = 2;
        msg.obj = bytes;
        handler.sendMessage(msg);
    }

    @Override
    public void onProgress(int current, int length) {
        if (length != 0) {
            Message msg = new Message();
            msg.what = 1;
            // Integer percentage: 512 of 2048 bytes gives 51200 / 2048 = 25. A zero length is
            // skipped, which avoids division by zero.
            msg.arg1 = current * 100 / length;
            handler.sendMessage(msg);
        }
    }
}
