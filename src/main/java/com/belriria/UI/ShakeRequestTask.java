/*
 * On a worker thread, sends the shake request with the network kind and the stored school code.
 * The result goes straight to the shake screen.
 */
package com.belriria.UI;

import com.belriria.api.ApiClient;
import com.belriria.net.result.ResultInfo;
import com.belriria.util.NetworkUtil;
import com.belriria.util.SettingKey;
import com.belriria.util.SettingStore;

/**
 * 按网络类型和学校代码发送请求，并把结果交给界面处理
 */
class ShakeRequestTask implements Runnable {

    final ShakeActivity activity;

    ShakeRequestTask(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            ApiClient client = new ApiClient();
            String network;
            // Any network that isn't Wi-Fi, mobile or otherwise, is reported as "gprs".
            if (NetworkUtil.isWifi(activity.context)) {
                network = "wifi";
            }
            else {
                network = "gprs";
            }
            String code = SettingStore.getInstance().getString(
                    SettingKey.SCHOOL_CODE, "1");
            ResultInfo result = client.fetchShake(network, code);
            activity.handleShakeResult(result);
        } catch (Exception e) {
            // An empty message 7 hides the loading dialog.
            activity.handler.sendEmptyMessage(7);
        }
    }

}
