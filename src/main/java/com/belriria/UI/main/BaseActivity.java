package com.belriria.UI.main;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity基类
 */
public class BaseActivity extends Activity {
    // 子类可根据需要重写以下方法

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclass hooks run after super.onCreate, in this fixed order: data (intent, settings),
        // then the UI (layout, views), then the work that needs the finished UI.
        initData();
        initUI();
        onUIReady();
    }

    protected void initData() {

    }

    protected void initUI() {

    }

    protected void onUIReady() {

    }
}
