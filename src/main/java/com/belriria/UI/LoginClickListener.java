/*
 * Login button handler that hands the click to the login activity's submitLogin().
 */
package com.belriria.UI;

import android.view.View;

/**
 * 登录按钮
 */
class LoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitLogin();
    }
}
