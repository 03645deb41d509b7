/*
 * Shake screen: startShake shows a loading dialog and runs ShakeRequestTask on a new thread.
 * handleShakeResult turns a server result into an Options object, taking its image either from the
 * local catch cache or from a download, and posts it to the handler as message 7. Returning from
 * the ask screen with RESULT_OK posts message 8 carrying ConfigHolder.settings. The ShakeDetector
 * is registered in initUI and on every post-resume, and unregistered on pause and on destroy.
 */
package com.belriria.UI;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.SeekBar;

import com.belriria.UI.model.ConfigHolder;
import com.belriria.UI.model.Options;
import com.belriria.UI.components.PullDoorView;
import com.belriria.UI.components.ShakeTipsView;
import com.belriria.UI.main.BaseActivity;
import com.belriria.UI.main.TopBar;
import com.belriria.app1.R;
import com.belriria.app1.wxapi.WXEntryActivity;
import com.belriria.file.FileDownloader;
import com.belriria.net.HttpClient;
import com.belriria.net.result.ResultInfo;
import com.belriria.api.model.ResultCode;
import com.belriria.shake.ShakeDetector;
import com.belriria.util.DialogUtil;
import com.belriria.util.SettingKey;
import com.belriria.util.SettingStore;

public class ShakeActivity extends BaseActivity {
    /**
     * Static, so text read by one instance stays visible to later instances until readIntent
     * overwrites it; readIntent sets it to null when the intent lacks the extra.
     */
    private static String askText;
    PullDoorView pullDoorView;
    private ProgressDialog progressDialog = null;
    ShakeTipsView shakeTipsView;
    ShakeDetector shakeManager;
    TopBar topBar;

    /**
     * shareAward compares this with 8 to decide whether to add the ask text; nothing in this class
     * assigns it.
     */
    int mode = 0;

    @Override
    protected void initUI() {
        super.initUI();
        context = this;
        setContentView(R.layout.layout_shake_activity);
        initTopBar();
        readIntent();
        // 背景
        pullDoorView = (PullDoorView) findViewById(R.id.pulldoorview_shake_activity);
        shakeTipsView = (ShakeTipsView) findViewById(R.id.shaketipsview_shake_activity);
        shakeTipsView.setOnClickListener(new ShakeShareListener(this));
        initShakeView();
        SeekBar seekBarValue = (SeekBar) findViewById(R.id.seekBar_shake_value);
        seekBarValue.setOnSeekBarChangeListener(seekBarListener);

        this.findViewById(R.id.linearlayout_broadcase).setOnClickListener(new ShakeBroadcastListener(this));
        this.findViewById(R.id.linearlayout_ask).setOnClickListener(new ShakeAskListener(this));
    }

    @Override
    protected void onUIReady() {
        super.onUIReady();
        // A non-empty askText opens the ask screen prefilled with it, using request code 1 so that
        // onActivityResult handles an OK result.
        if (!TextUtils.isEmpty(askText)) {
            Intent intent = new Intent();
            intent.setClass(this, BroadcaseAndAskActivity.class);
            intent.putExtra("INTENT_EXTRA_TYPE_BROADCASE_OR_ASK", 0);
            intent.putExtra("INTENT_EXTRA_ASK_STRING", askText);
            startActivityForResult(intent, 1);
        }
    }

    Context context;

    SeekBar.OnSeekBarChangeListener seekBarListener = new ShakeSeekBarListener( this);

    Handler handler = new ShakeHandler(this);

    /** 显示TopBar */
    private void initTopBar() {
        if (topBar == null) {
            topBar = (TopBar) findViewById(R.id.top_bar_shake);
        }
        String schoolName = SettingStore.getInstance().getString(SettingKey.SCHOOL_NAME, "");
        topBar.setTitleText(schoolName + " ");
        topBar.setLeftButton(true, new ShakeCloseListener(this), R.drawable.g_back);
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            askText = intent.getStringExtra("INTENT_EXTRA_QRCODE_AWARD");
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Registering here and unregistering in onPause keeps the detector active only while the
        // screen is in front; initShakeView also registers it once during setup.
        shakeManager.register();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shakeManager.unregister();
    }

    @Override
    protected void onPause() {
        super.onPause();
        shakeManager.unregister();
    }

    private void initShakeView() {
        // shake init
        shakeManager = new ShakeDetector(this, this);
        shakeManager.initSensors();
        shakeManager.register();
        // shake音效
        shakeManager.prepareSound();
        shakeManager.setCallback(new ShakeCallback(this));
        shakeManager.setEnabled(true);
    }

    final void startShake() {
        showLoading();
        ShakeRequestTask task = new ShakeRequestTask(this);
        new Thread(task).start();
    }

    /**
     * The downloads and file reads below run on the caller's thread, and the result reaches the UI
     * only through handler message 7.
     */
    void handleShakeResult(ResultInfo result) {
        // Any status other than SUCC posts an empty message 7, which only hides the loading
        // dialog.
        if (result != null && result.getStatus() == ResultCode.SUCC.getCode()) {
            // Options copies the result's flags and URL; when success is false, the server message
            // goes into token and no image is fetched.
            Options options = new Options();
            options.enabled = result.success;
            options.mode = result.total;
            options.visible = result.hasNext;
            options.host = result.url;
            if (result.success) {
                HttpClient httpClient = new HttpClient();
                FileDownloader fd = new FileDownloader();
                // When hasNext is set and the picture cached by an earlier call exists, that
                // picture becomes the payload. Its name is then cleared from settings, and the
                // current token's image is cached for the next call. A missing or unreadable cache
                // file falls back to a direct download.
                if (result.hasNext) {
                    String name = SettingStore.getInstance().getString(SettingKey.SHAKE_CATCH_PICTURE, "");
                    if (!TextUtils.isEmpty(name) && fd.fileExists("catch", name)) {
                        byte[] bytes = fd.readFile("catch", name);
                        if (bytes == null) {
                            options.payload = httpClient.downloadWithRetry(result.token);
                        } else {
                            options.payload = bytes;
                            SettingStore.getInstance().putString(SettingKey.SHAKE_CATCH_PICTURE, "");
                            cacheImage(result.token);
                        }

                    } else {
                        options.payload = httpClient.downloadWithRetry(result.token);
                    }
                } else {
                    options.payload = httpClient.downloadWithRetry(result.token);
                }
            } else {
                options.token = result.message;
            }
            Message msg = new Message();
            msg.what = 7;
            msg.obj = options;
            handler.sendMessage(msg);
        } else {
            handler.sendEmptyMessage(7);
        }
    }

    private void showLoading() {
        // Reuses a dialog that is still showing instead of stacking a second one.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = DialogUtil.showLoadingDialog(this, "loding", true, false);
        }
    }

    final void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Caches the image at token under the MD5 hex of token plus .jpg in the catch folder. The name
     * is saved in SHAKE_CATCH_PICTURE only after a successful download. An existing file is
     * neither downloaded again nor has its name saved again.
     */
    private void cacheImage(String token) {
        String key = com.belriria.util.Md5Util.md5HexString(token);
        if (!TextUtils.isEmpty(key)) {
            String name = key + ".jpg";
            FileDownloader fd = new FileDownloader();
            if (!fd.fileExists("catch", name)) {
                boolean result = fd.downloadFile(token, "catch", name);
                if (result) {
                    SettingStore.getInstance().putString(SettingKey.SHAKE_CATCH_PICTURE, name);
                }
            }
        }
    }

    final void shareAward() {
        String shareString = shakeTipsView.getTipsText();
        // In mode 8 the shared text puts the ask text and the tips text on two lines.
        if (mode == 8) {
            shareString = shakeTipsView.getAskText() + "\n学长：" + shakeTipsView.getTipsText();
        }
        Intent intent = new Intent();
        intent.setClass(ShakeActivity.this, WXEntryActivity.class);
        intent.putExtra("FILE_TITTLE", shareString);
        intent.putExtra("INTENT_EXTRA_TYPE", 1);
        startActivity(intent);
    }

    final void startBroadcast() {
        Intent intent = new Intent();
        intent.setClass(this, BroadcaseAndAskActivity.class);
        intent.putExtra("INTENT_EXTRA_TYPE_BROADCASE_OR_ASK", BroadcaseAndAskActivity.TYPE_BROADCASE);
        startActivity(intent);
    }

    final void startAsk() {
        // 点击进入提问页面
        Intent intent = new Intent();
        intent.setClass(this, BroadcaseAndAskActivity.class);
        intent.putExtra("INTENT_EXTRA_TYPE_BROADCASE_OR_ASK", 0);
        // Request code 1 is shared with the prefilled ask launch in onUIReady, so both results go
        // through onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1 posts message 8, and it carries the shared
        // ConfigHolder.settings object, not data from the returned intent.
        if (requestCode == 1 && resultCode == RESULT_OK) {
           Message message = new Message();
           message.what = 8;
           message.obj = ConfigHolder.settings;
           handler.sendMessage(message);
        }
    }
}
