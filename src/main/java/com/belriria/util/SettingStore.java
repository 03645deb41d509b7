/*
 * Lazily created singleton wrapping one private SharedPreferences file, "SettingInfo", whose
 * entries are keyed by SettingKey values. The first getInstance call reads AppHelper's context, so
 * AppHelper.setContext must already have run. Every write goes through one shared editor and
 * commits synchronously.
 */
package com.belriria.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 帮助类，用于存储APP缓存信息和帐号登录信息
 */
public class SettingStore {
    private SettingStore() {
        preferences = AppHelper.getContext().getSharedPreferences("SettingInfo",
                Context.MODE_PRIVATE);
        if (preferences != null) {
            editor = preferences.edit();
        }
    }

    private static volatile SettingStore instance = null;

    private SharedPreferences preferences = null;
    private SharedPreferences.Editor editor = null;

    private final String emptyString = "";

    /**
     * Double-checked locking on the volatile field builds only one instance even if threads race
     * on first use.
     */
    public static SettingStore getInstance() {
        if (instance == null) {
            synchronized (SettingStore.class) {
                if (instance == null) {
                    instance = new SettingStore();
                }
            }
        }

        return instance;
    }

    public String getString(SettingKey key, String defaultValue) {
        return preferences.getString(key.getValue(), defaultValue);
    }
    
    public boolean getBoolean(SettingKey key, boolean defaultValue) {
        return preferences.getBoolean(key.getValue(), defaultValue);
    }

    /**
     * commit() writes to disk before returning, so the value is persisted once the call ends, at
     * the cost of blocking the calling thread.
     */
    public void putString(SettingKey key, String value) {
        editor.putString(key.getValue(), value).commit();
    }

    public void putInt(SettingKey key, int value) {
        editor.putInt(key.getValue(), value).commit();
    }

    public void putBoolean(SettingKey key, boolean value) {
        editor.putBoolean(key.getValue(), value).commit();
    }
    
    public void remove(SettingKey key) {
        try {
            editor.remove(key.getValue()).commit();
        } catch (Exception e) {
        }
    }
}
