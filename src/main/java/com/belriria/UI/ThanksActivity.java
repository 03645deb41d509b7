/*
 * Thanks screen: onCreate shows a loading dialog and starts ThanksLoadTask on a background thread,
 * with a ThanksHandler built for this activity. showThanksList adds one clickable text row per
 * banner entry to a LinearLayout. Each row carries its link URL as the view tag and shares a
 * single LinkOpenListener.
 */
package com.belriria.UI;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belriria.UI.main.TopBar;
import com.belriria.app1.R;
import com.belriria.net.model.Token;
import com.belriria.api.model.BannerResult;
import com.belriria.util.DialogUtil;

import java.util.List;

/**
 * @ClassName: ThanksActivity
 * @Description: 微博致谢
 */
public class ThanksActivity extends Activity {
    private ProgressDialog progressDialog = null;
    private LinearLayout thanksLayout = null;
    Handler handler = new ThanksHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_thanks);
        thanksLayout = (LinearLayout) findViewById(R.id.linearlayout_thanks);
        initTopBar();
        loadThanks();
    }

    /** 显示TopBar */
    private final void initTopBar() {
        TopBar topBar = (TopBar) findViewById(R.id.about_us_top_bar);
        topBar.setTitleText(R.string.str_setting_thinks);
        topBar.setLeftButton(true, new ThanksCloseListener(this), R.drawable.g_back);
    }

    View.OnClickListener itemClickListener = new LinkOpenListener(this);

    private void loadThanks() {
        showLoading();
        new Thread(new ThanksLoadTask(this)).start();
    }

    /**
     * A null result adds nothing; otherwise rows are appended after any rows already in the
     * layout, which is not cleared first.
     */
    final void showThanksList(BannerResult banners) {
        if (banners != null) {
            List tokens = banners.getBanners();
            int size = tokens.size();
            for (int i = 0; i < size; i++) {
                Token banner = (Token) tokens.get(i);
                TextView button;
                // The first row uses the top layout, the last row the bottom layout, and the rest
                // the middle one. With a single entry only the top layout is used, because the i
                // == 0 test comes first.
                if (i == 0) {
                    button = (TextView) LayoutInflater.from(this).inflate(R.layout.list_item_weibo_thanks_top, null);
                } else if (i == size - 1) {
                    button = (TextView) LayoutInflater.from(this).inflate(R.layout.list_item_weibo_thanks_bottom, null);
                } else {
                    button = (TextView) LayoutInflater.from(this).inflate(R.layout.list_item_weibo_thanks, null);
                }
                button.setText(banner.getName());
                // The URL stored in the tag is the only per-row value given to the shared click
                // listener.
                button.setTag(banner.getUrl());
                button.setOnClickListener(itemClickListener);
                thanksLayout.addView(button);
            }
        }
    }

    private void showLoading() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = DialogUtil.showLoadingDialog(this, "loding", true, false);
        }
    }

    /**
     * Unlike showLoading, this dismisses the dialog without checking isShowing.
     */
    final void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
