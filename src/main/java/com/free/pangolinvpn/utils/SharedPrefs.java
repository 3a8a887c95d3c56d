/*
 * Keeps one process-wide wrapper over the SharedPreferences file "common", created from the first
 * context passed to getInstance. Every write goes through a single shared editor followed by a
 * synchronous commit.
 */
package com.free.pangolinvpn.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 共享参数获取调用
 */
public class SharedPrefs {
    private static SharedPrefs instance;
    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    @SuppressLint("WrongConstant")
    private SharedPrefs(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences(
                "common",
                Context.MODE_APPEND);
        editor = preferences.edit();
    }

    /**
     * 单例模式
     *
     * @param context
     * @return
     */
    public static SharedPrefs getInstance(Context context) {
        // The second check inside the lock makes sure only one caller creates the instance; later
        // calls ignore their context argument.
        if (instance == null) {
            synchronized (SharedPrefs.class) {
                if (instance == null) {
                    instance = new SharedPrefs(context);
                }
            }
        }
        return instance;
    }

    /**
     * 布尔值存储
     *
     * @param key
     * @param value
     */
    public void putBoolean(String key, Boolean value) {
        editor.putBoolean(key, value);
        // commit writes on the calling thread before it returns, so a value read right after this
        // call sees the new entry.
        editor.commit();
    }

    /**
     * 布尔值获取
     *
     * @param key
     * @param defaultValue
     */
    public boolean getBoolean(String key, Boolean defaultValue) {
        // The Boolean parameters are unboxed, so passing null for value or defaultValue throws a
        // NullPointerException.
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * 字符串存储
     *
     * @param key
     * @param value
     */
    public void putString(String key, String value) {
        // A null key is ignored without writing anything, while a null value removes the entry, as
        // SharedPreferences.Editor.putString does.
        if (key == null) {
            return;
        }

        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 字符串获取
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
