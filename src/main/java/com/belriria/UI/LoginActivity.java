/*
 * Login screen. It takes an email, saves it to SettingStore and UserSession, and returns RESULT_OK
 * to the caller. The click listener is created with this activity in a field initializer and
 * attached to the login button in initUI.
 */
package com.belriria.UI;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belriria.UI.main.BaseActivity;
import com.belriria.app1.R;
import com.belriria.util.SettingKey;
import com.belriria.util.SettingStore;
import com.belriria.util.UserSession;

/***************************************************************
 * class name : LoginActivity
 * 描述    : 登录页面
 ***************************************************************
 */
public class LoginActivity extends BaseActivity
{
    /** 邮箱编辑框 */
    private EditText accountInput = null;

    /** 登录按钮 */
    private Button loginButton = null;

    /** 点击动作 */
    View.OnClickListener clickListener = new LoginClickListener(this);

    @Override
    protected void initUI()
    {
        super.initUI();

        setContentView(R.layout.layout_login);
        accountInput = (EditText) findViewById(R.id.editText_login_account);
        loginButton = (Button) findViewById(R.id.button_login_login);
        loginButton.setOnClickListener(clickListener);
    }

    /**
     * 登录名保存到本地，
     * 且保存到UserSession这个实例对象里面去，
     * UserSession是单例模式
     */
    final void submitLogin()
    {
        if (accountInput != null)
        {
            String email = accountInput.getText().toString();
            // The entry needs at least one character and an "@" somewhere. "a@b" passes. "ab" is
            // ignored with no message, and the page stays open.
            if (email != null && email.length() > 0 && email.contains("@"))
            {
                SettingStore.getInstance().putString(SettingKey.EMAIL, email);
                UserSession.getInstance().setEmail(email);
                // RESULT_OK tells the caller that the email has been saved before the page closes.
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }
}
