/*
 * Static accessors for device and app facts (IMEI, Wi-Fi MAC, version string, model, manufacturer
 * and network state), plus a helper that opens a web address in an external browser. Two static
 * fields carry the state these need. The Context is read by getDeviceId, getMacAddress and
 * isNetworkAvailable, and also by SettingStore; the Application is read by getVersion. So
 * setContext and setApplication must run before those calls, because until then the fields are
 * null and the calls throw. Lookups turn a null result into "" rather than returning null.
 */
package com.belriria.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 系统相关的处理类，用于获取系统相关的信息等
 */
public class AppHelper {
    private static Context context = null;
    private static Application application = null;

    /** 获取上下文 */
    public static Context getContext() {
        return AppHelper.context;
    }

    /** 设置上下文 */
    public static void setContext(Context context) {
        AppHelper.context = context;
    }

    public static void setApplication(Application application) {
        AppHelper.application = application;
    }

    /** 获取设备的IMEI */
    public static String getDeviceId() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        if (imei == null) {
            imei = "";
        }
        return imei;
    }

    /** 获取本机的Mac地址 */
    public static String getMacAddress() {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        String mac = info.getMacAddress();
        if (mac == null) {
            mac = "";
        }
        return mac;
    }

    /**
     * 获取程序版本号.
     */
    public static String getVersion() {
        String version = "";
        try {
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(
                    application.getPackageName(), 0);
            // Joins versionName and versionCode with a dot, so name "1.2" and code 5 give "1.2.5";
            // if the package lookup fails the method returns "".
            version = packageInfo.versionName + "." + packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    /**
     * 获取手机型号.
     */
    public static String getModel() {
        String model = "";
        try {
            model = Build.MODEL;
        }
        catch (Exception e) {
        }
        return model;
    }

    /**
     * 获取厂商品牌.
     */
    public static String getManufacturer() {
        String manufacturer = "";
        try {
            manufacturer = Build.MANUFACTURER;
        }
        catch (Exception e) {
        }
        return manufacturer;
    }

    /** 系统浏览器打开网页 */
    public static void openUrl(final String url, Context ctx) {
        if (null != url) {
            String u = (url.startsWith("http://") || url.startsWith("https://")) ? url : "http://" + url;

            Uri uri = Uri.parse(u);
            try {
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK lets ctx be a non-Activity context such as the application; a failure
                // to start, for example when nothing handles the intent, is ignored.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(i);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Check for network availability.
     * 
     * @return true if network available; false otherwise.
     */
    public static boolean isNetworkAvailable() {
        boolean ret = false;
        // Check network status.
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = connManager.getActiveNetworkInfo();
        // No active network yields false rather than a null dereference.
        ret = netinfo == null ? false : netinfo.isConnected();
        return ret;
    }

}
