/*
 * Turns the system close-dialogs broadcast into a home-key callback. registerHomeKeyListener
 * creates a receiver that calls HomeKeyCallback.homeKey only when the broadcast's reason extra is
 * "homekey", and unregisterHomeKeyListener removes it. The receiver is held in a static field, so
 * it is shared by every HomeKeyListener instance, and register must come before unregister for the
 * removal to do anything.
 */
package com.free.pangolinvpn.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Home键监听器类，用于在VPN应用中监听设备的Home键按下事件
 */
public class HomeKeyListener {
    // Home键广播接收器引用
    private static BroadcastReceiver homeKeyReceiver;

    /**
     * 注册Home键监听器
     * @param context 上下文
     * @param callback 回调接口，用于处理Home键按下事件
     */
    public void registerHomeKeyListener(Context context, HomeKeyCallback callback) {
        // 创建Home键广播接收器
        homeKeyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The anonymous receiver captures the callback, so the callback stays reachable
                // until the receiver is unregistered.
                handleCloseDialog(intent, context, callback);
            }
        };
        // 设置过滤器，只接收ACTION_CLOSE_SYSTEM_DIALOGS广播
        IntentFilter closeDialogFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // 注册广播接收器
        context.registerReceiver(homeKeyReceiver, closeDialogFilter);
    }

    /**
     * 注销Home键监听器
     * @param context 上下文
     */
    public void unregisterHomeKeyListener(Context context) {
        // 注销广播接收器
        if (homeKeyReceiver != null) {
            // Clearing the field makes a repeated unregister call do nothing, instead of handing
            // an already removed receiver to the context again.
            context.unregisterReceiver(homeKeyReceiver);
            homeKeyReceiver = null;
        }
    }

    /**
     * 处理关闭系统对话框广播的逻辑
     * @param intent 接收到的Intent
     * @param context 上下文
     * @param callback 回调接口，用于处理Home键按下事件
     */
    private static void handleCloseDialog(Intent intent, Context context, HomeKeyCallback callback) {
        if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra("reason");
            // Broadcasts that carry any other reason, or no reason extra at all, are ignored.
            if (reason != null) {
                if (reason.equals("homekey")) {
                    // 点击Home键时执行的方法
                    if (callback != null) {
                        callback.homeKey();
                    }
                }
            }
        }
    }

    /**
     * 回调接口，用于处理Home键按下事件
     */
    public interface HomeKeyCallback {
        /**
         * 执行Home键的具体逻辑
         */
        void homeKey();
    }

}
