/*
 * Asks the remote config base class for a fetch as soon as an instance is built. When the task
 * succeeds and the value for show_discount_one_three is exactly "true", it calls
 * onDiscountAvailable on the registered DiscountCallback.
 */
package com.free.pangolinvpn.utils;

import android.content.Context;

import com.google.android.gms.tasks.Task;

/**
 * @ClassName DiscountChecker
 * @Description 此类用于检测折扣信息，利用远程配置客户端来实现判断是否存在折扣条件。
 */
public class DiscountChecker extends RemoteConfigBase{
    // 折扣回调接口
    public DiscountCallback discountCallback;

    /**
     * @Description 构造函数，初始化 DiscountChecker，并开始检测折扣。
     */
    public DiscountChecker(Context context) {
        super(context);
        // The fetch starts inside the constructor, so a callback set afterwards through
        // setDiscountCallback only hears the result if it is set before the task completes.
        setupDiscountCheck();
    }

    /**
     * @Description 设置折扣检测逻辑，从 Firebase 远程配置获取数据。
     */
    private void setupDiscountCheck() {
        getRemoteConfig()
                .a(cacheExpiration)
                .addOnCompleteListener(this::onFirebaseFetchComplete);
    }

    /**
     * @Description 当 Firebase 远程配置获取完成时调用此方法。
     */
    private void onFirebaseFetchComplete(Task task) {
        // 若任务执行成功
        if (task.isSuccessful()) {
            getRemoteConfig().b();

            // Any exception thrown while reading the value or inside the callback is caught and
            // printed, so it never escapes the task listener.
            try {
                // 检查是否存在满足折扣条件的远程配置
                if ("true".equals(getRemoteConfig().a("show_discount_one_three"))) {
                    // If no callback is registered when the task completes, the result is dropped;
                    // nothing is kept for a later caller.
                    if (discountCallback != null) {
                        discountCallback.onDiscountAvailable();
                    }
                }
            } catch (Exception e) {
                // 处理异常
                e.printStackTrace();
            }
        }
    }

    /**
     * @Description 设置折扣回调接口。
     */
    public void setDiscountCallback(DiscountCallback callback) {
        this.discountCallback = callback;
    }

    /**
     * @Description 折扣回调接口，用于在符合条件时通知调用方。
     */
    public interface DiscountCallback {
        void onDiscountAvailable();
    }
}
