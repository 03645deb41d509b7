/*
 * Register and change-password screen, built on the login layout. initData reads two boolean
 * extras. initUI shows either the register or the change-password section and attaches one click
 * listener to three views. Email submission saves to SettingStore and UserSession and finishes
 * with RESULT_OK. A password change shows a progress dialog and runs RegisterTask on a new thread.
 * hideProgress and openAccountActivity are package-visible for the later steps.
 */
package com.belriria.UI;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belriria.UI.main.BaseActivity;
import com.belriria.app1.R;
import com.belriria.util.DialogUtil;
import com.belriria.util.SettingKey;
import com.belriria.util.SettingStore;
import com.belriria.util.UserSession;

/***************************************************************
 * class name : RegisterActivity
 * 描述    : 保存个人信息到本地
 ***************************************************************
 */
public class RegisterActivity extends BaseActivity
{
    /** 新邮箱编辑框 */
    private EditText accountInput = null;

    /** 新密码编辑框 */
    private EditText passwordInput = null;

    /** 登录文本 */
    private TextView loginLink = null;

    /** 提交按钮 */
    private Button registerButton = null;

    /** 密码按钮 */
    private Button changePasswordButton = null;

    /** 是否修改密码模式 */
    private boolean changePasswordMode = false;

    /** 来自下载 */
    boolean fromDownload = false;

    /** 注册布局 */
    private LinearLayout registerLayout = null;

    /** 修改密码布局 */
    private LinearLayout changePasswordLayout = null;

    /** 数据加载框 */
    private ProgressDialog progressDialog = null;

    /** 点击事件 */
    View.OnClickListener clickListener = new RegisterClickListener(this);

    /** Handler */
    Handler handler = new RegisterHandler(this);

    /**
     * initData
     * @see com.belriria.UI.main.BaseActivity#initData()
     */
    @Override
    protected void initData()
    {
        super.initData();

        Intent intent = getIntent();
        if (null != intent)
        {
            // Both flags default to false when absent.
            changePasswordMode = intent.getBooleanExtra("register_mdf_password", false);
            fromDownload = intent.getBooleanExtra("register_download", false);
        }
    }

    /**
     * initUI
     */
    @Override
    protected void initUI()
    {
        super.initUI();

        // This screen shares layout_login with LoginActivity, so the ids below come from that
        // layout.
        setContentView(R.layout.layout_login);

        registerLayout = (LinearLayout) findViewById(R.id.layout_register);
        changePasswordLayout = (LinearLayout) findViewById(R.id.layout_register_mdf_pw);

        // Only change-password mode changes visibility. Otherwise both sections keep the
        // visibility set in the layout. INVISIBLE keeps the register section's space.
        if (changePasswordMode)
        {
            registerLayout.setVisibility(View.INVISIBLE);
            changePasswordLayout.setVisibility(View.VISIBLE);
        }

        accountInput = (EditText) findViewById(R.id.editText_login_account);
        passwordInput = (EditText) findViewById(R.id.editText_password);
        registerButton = (Button) findViewById(R.id.button_login_login);
        // The same listener instance receives clicks from the submit button, the change-password
        // button and the login text.
        registerButton.setOnClickListener(clickListener);

        changePasswordButton = (Button) findViewById(R.id.button_register_mdfpw);
        changePasswordButton.setOnClickListener(clickListener);

        loginLink = (TextView) findViewById(R.id.textView_has_account);
        loginLink.setOnClickListener(clickListener);

        String string = getString(R.string.str_has_account);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(string);

        // 设置文本字体颜色
        spanBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, string.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // 设置下划线
        spanBuilder.setSpan(new UnderlineSpan(), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The string gets blue text and an underline over its whole length, so it looks like a
        // link.
        loginLink.setText(spanBuilder);
    }


    final void submitEmail()
    {
        if (accountInput != null)
        {
            // 获取邮箱地址
            String email = accountInput.getText().toString();
            // Any non-empty text is accepted, with no "@" check unlike LoginActivity. For example,
            // "abc" is saved.
            if (email != null && email.length() > 0)
            {
                // 保存到本地设置
                SettingStore.getInstance().putString(SettingKey.EMAIL, email);

                // 存入到UserSession中
                UserSession.getInstance().setEmail(email);

                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    /**
     * saveEmailAndFinish
     */
    final void saveEmailAndFinish()
    {
        // Same checks and effects as submitEmail.
        if (accountInput != null)
        {
            String email = accountInput.getText().toString();
            if (email != null && email.length() > 0)
            {
                SettingStore.getInstance().putString(SettingKey.EMAIL, email);
                UserSession.getInstance().setEmail(email);
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    final void submitPasswordChange()
    {
        if (passwordInput != null)
        {
            String password = passwordInput.getText().toString();
            if (password != null && password.length() > 0)
            {
                // An empty password is rejected with the toast below. The progress dialog is shown
                // before the thread starts.
                showProgress();
                // The password goes to RegisterTask along with this activity. The dialog stays up
                // until hideProgress is called.
                RegisterTask task = new RegisterTask(this, password);
                new Thread(task).start();
            }
            else
            {
                Toast.makeText(this, this.getString(R.string.str_passwd_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 显示加载窗口
     */
    private void showProgress()
    {
        // A new dialog is made only when none is showing, so repeated taps do not stack dialogs.
        if (progressDialog == null || !progressDialog.isShowing())
        {
            progressDialog = DialogUtil.showLoadingDialog(this, "loding", true, false);
            progressDialog.show();
        }
    }

    final void hideProgress()
    {
        // Safe to call when no dialog was ever shown.
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    final void openAccountActivity()
    {
        Intent intent = new Intent(this, AccountActivity.class);
        startActivity(intent);
        // finish removes this page, so Back from the account page skips it.
        finish();
    }
}
