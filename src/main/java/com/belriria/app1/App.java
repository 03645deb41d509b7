package com.belriria.app1;

import android.app.Application;

import com.belriria.util.AppHelper;

/**
 * 程序入口，启动时设置AppHelper的上下文
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppHelper.setContext(this);
        AppHelper.setApplication(this);
    }
}
