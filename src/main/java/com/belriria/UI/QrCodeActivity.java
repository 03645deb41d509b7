/*
 * Shows a code image for text passed in the starting intent, with a scrolling file name above it.
 * initData reads the two extras. initUI then sets up the views and draws from qrContent, so
 * initData must run first.
 */
package com.belriria.UI;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.belriria.UI.main.BaseActivity;
import com.belriria.UI.main.TopBar;
import com.belriria.app1.R;
import com.zxing.c.a;

/***************************************************************
 * class name : QrCodeActivity
 * 描述    : 二维码界面
 ***************************************************************
 */
public class QrCodeActivity extends BaseActivity
{
    /** 二维码图片 */
    private ImageView qrImage;

    /** 文件名控件 */
    private TextView fileNameView;

    /** 需要转成二维码的文本 */
    private String qrContent = null;

    /** 文件名 */
    private String fileName = null;

    /**
     * initData
     */
    @Override
    protected void initData()
    {
        super.initData();
        Intent intent = getIntent();
        // Without an intent, both fields stay null.
        if (intent != null)
        {
            qrContent = intent.getStringExtra("QRSTRING");
            fileName = intent.getStringExtra("SDFASFFDFDFF");
        }
    }

    /**
     * initUI
     */
    @Override
    public void initUI()
    {
        setContentView(R.layout.layout_qrcode);
        initTopBar();

        fileNameView = (TextView) findViewById(R.id.textview_qrcode_filename);
        fileNameView.setText(fileName);
        // A marquee scrolls only on a single-line view that is selected, which is why focus and
        // selection are set here. It repeats six times.
        fileNameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        fileNameView.setSingleLine(true);
        fileNameView.setMarqueeRepeatLimit(6);
        fileNameView.requestFocus();
        fileNameView.setSelected(true);

        qrImage = (ImageView) findViewById(R.id.imageview_qrcode);

        showQrCode(qrContent);
    }

    /**
     * initTopBar
     */
    private final void initTopBar()
    {
        TopBar topBar = (TopBar) findViewById(R.id.qrcode_top_bar);
        topBar.setTitleText(R.string.app_name_cn);
        topBar.setLeftButton(true, new QrCodeCloseListener(this), R.drawable.g_back);
    }

    /**
     * showQrCode
     * 
     * @param key : KEY
     */
    private void showQrCode(String key)
    {
        try
        {
            // QR编码的大小
            Bitmap bitmap = a.a(key, 600);
            qrImage.setImageBitmap(bitmap);
        }
        catch (WriterException e)
        {
            // A WriterException leaves the image view empty, with no message to the user.
            ;
        }
    }
}
