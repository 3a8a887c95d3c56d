/*
 * Limits repeated VpnListFetcher requests with shared static counters and flags. Each retry method
 * starts a new fetch only while its count is at most 5, so counts 0 to 5 allow six retries of each
 * kind; after that, further calls do nothing.
 */
package com.free.pangolinvpn.utils;

import android.util.Log;

/**
 * RetryLoop 类用于管理网络请求的重试逻辑。
 */
public class RetryLoop {
    // 标识是否已发起过VPN列表请求的重试
    public static boolean vpnListRetrying = false;
    // 标识是否已发起过账户连接请求的重试
    public static boolean accountRetrying = false;
    // 为 true 时不再重试VPN列表请求
    private static boolean vpnListRetryDisabled = false;
    // 为 true 时不再重试账户连接请求
    private static boolean accountRetryDisabled = false;
    // 记录账户连接请求重试的次数
    public static int accountCount = 0;
    // 记录VPN列表请求重试的次数
    public static int vpnListCount = 0;

    /**
     * 重新请求VPN列表。如果重试次数未超限，会再次发起请求。
     */
    public void retryVpnListFetch() {
        if (RetryLoop.vpnListCount <= 5 && !vpnListRetryDisabled) {
            try {
                // The flag is set before the fetch, so VpnListFetcher's onError, which retries
                // only while the flag is false, starts no further retry. This method never clears
                // the flag.
                vpnListRetrying = true;
                Log.d("LoopUtil", "countAccount:" + accountCount);
                new VpnListFetcher().fetchVpnList();
                // The count rises only if fetchVpnList returns without throwing; a thrown
                // exception is printed and does not use up an attempt.
                RetryLoop.vpnListCount++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 重新请求账户连接信息。如果重试次数未超限，会再次发起请求。
     */
    public void retryAccountFetch() {
        if (accountCount <= 5 && !accountRetryDisabled) {
            accountRetrying = true;
            Log.d("LoopUtil", "countVpnList:" + RetryLoop.vpnListCount);
            // Unlike the VPN list retry, an exception from fetchAccountConnection propagates to
            // the caller.
            new VpnListFetcher().fetchAccountConnection();
            RetryLoop.accountCount++;
        }
    }
}
