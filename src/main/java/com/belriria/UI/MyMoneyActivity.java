/*
 * Shows credit and earnings for the saved user. onCreate binds the top bar and two text views. If
 * a UID is stored, it starts MyMoneyLoadTask on a new thread with this activity and the UID.
 * MyMoneyHandler is built with this activity when the object is created. Without a UID, only a
 * toast is shown, and the views keep their layout text.
 */
package com.belriria.UI;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.belriria.UI.main.TopBar;
import com.belriria.app1.R;
import com.belriria.util.SettingKey;
import com.belriria.util.SettingStore;

/***************************************************************
 * class name : MyMoneyActivity
 * 描述    : 个人信用和收益显示
 ***************************************************************
 */
public class MyMoneyActivity extends Activity
{
    /** 信用 */
    TextView creditView;

    /** 收益 */
    TextView profileView;

    /** Handler */
    Handler handler = new MyMoneyHandler(this);

    /**
     * onCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_money);
        initTopBar();

        creditView = (TextView) findViewById(R.id.textview_mymoney_credit);
        profileView = (TextView) findViewById(R.id.textview_mymoney_profile);

        String uid = SettingStore.getInstance().getString(SettingKey.UID, "");
        // An empty or missing UID means no one is logged in, so no load is started.
        if (TextUtils.isEmpty(uid))
        {
            Toast.makeText(this, "请登录后查看收益", Toast.LENGTH_SHORT).show();
        }
        else
        {
            loadMoney(uid);
        }
    }

    /**
     * initTopBar
     */
    private final void initTopBar()
    {
        TopBar topBar = (TopBar) findViewById(R.id.my_money_top_bar);
        topBar.setTitleText(R.string.str_my_money);
        topBar.setLeftButton(true, new MyMoneyCloseListener(this), R.drawable.g_back);
    }

    /**
     * 获得 TASK
     * @param uid userId
     */
    private void loadMoney(String uid)
    {
        // Loading runs off the main thread. The task gets this activity and the uid.
        new Thread(new MyMoneyLoadTask(this, uid)).start();
    }
}
