/*
 * Fetches the VPN server list and the account connection data through RxJava: each request runs on
 * the io scheduler, its result is handled on the Android main thread, and results are saved as
 * JSON through VpnPrefs. The list request carries a token, which is a Base64 form of an HMAC over
 * a small JSON body under a key from HashUtil. fetchVpnList() and fetchAccountConnection() start
 * RetryLoop retries on failure and fetchVpnList() also sends analytics events, while the callback
 * variant only reports back. fetchFirebaseVpnList reads two server settings from remote config
 * instead.
 */
package com.free.pangolinvpn.utils;

import android.util.Log;

import com.free.pangolinvpn.application.MyApplication;
import com.free.pangolinvpn.network.AccountApiClient;
import com.free.pangolinvpn.network.VpnListApiClient;
import com.free.pangolinvpn.network.model.AccountConnection;
import com.free.pangolinvpn.network.model.VpnList;
import com.free.pangolinvpn.settings.VpnPrefs;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class VpnListFetcher {

    /**
     * @throws Exception
     * @Description 获取VPN项目列表
     */
    public void fetchVpnList() throws Exception {
        // The JSON body holds a fixed VERSION and, as APP, the lowercase hexDigest of the package
        // string. It is used only as the HMAC message; the request itself sends the token and the
        // APP hash.
        String vpnListData = "{\"VERSION\":\"1001000\",\"APP\":\"" + new HashUtil().hexDigest("com.hawk.pangolinvpn") + "\"}";

        // 计算签名所用的密钥
        String sha256Digest = new HashUtil().hexDigestUpperCase("");
        // The HMAC key is the 64-character uppercase hex string from hexDigestUpperCase. It is not
        // longer than the 64-byte block, so HmacSigner uses it directly without hashing it first.
        HmacSigner hmacSigner = new HmacSigner();
        byte[] sigBytes = hmacSigner.computeHmac(vpnListData, sha256Digest);

        // 对签名值进行编码，生成请求所需的 token
        Base64Encoder base64Encoder = new Base64Encoder();
        // The 20-byte HMAC is encoded into the token text that is sent with the request.
        String token = base64Encoder.encode(sigBytes);

        // 发起网络请求获取VPN项目列表
        VpnListApiClient.fetchVpnList("", "",
                "", new HashUtil().hexDigest("com.hawk.pangolinvpn"), token,
                TimeUtil.getDateTimeString(), TimeUtil.getDateTimeString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<VpnList>() {
                    @Override
                    public void onNext(VpnList vpnList) {
                        handleVpnList(vpnList);
                    }

                    public void handleVpnList(VpnList vpnList) {
                        if (vpnList != null) {
                            com.alvanex.Logger.debug("Sticker", "get vpn list success: " + new Gson().toJson(vpnList));
                            VpnPrefs.setVpnList(new Gson().toJson(vpnList));
                            VpnPrefs.setVpnListEnabled(true);
                            // The country comes from AppVersionUtils when that value is not empty,
                            // and otherwise from ConnectionManager. The event then reports success
                            // with that country.
                            String country = AppVersionUtils.getCountry(MyApplication.getInstance()).isEmpty() ? ConnectionManager.getInstance().getCountry() : AppVersionUtils.getCountry(MyApplication.getInstance());
                            ConnectionManager.getInstance().newEventBuilder("get_server_configs").putParam("isSuccess", "true")
                                    .putParam("country", country).send();
                        } else {
                            // A null list marks the list disabled and asks RetryLoop for another
                            // attempt whatever vpnListRetrying holds, limited only by the retry
                            // count.
                            VpnPrefs.setVpnListEnabled(false);
                            new RetryLoop().retryVpnListFetch();
                            ConnectionManager.getInstance().logEventWithMix("remote_vpn_list_failed");
                            String country = AppVersionUtils.getCountry(MyApplication.getInstance()).isEmpty() ? ConnectionManager.getInstance().getCountry() : AppVersionUtils.getCountry(MyApplication.getInstance());
                            ConnectionManager.getInstance().newEventBuilder("get_server_configs").putParam("isSuccess", "false")
                                    .putParam("country", country).putParam("failure_reason", "vpn list is null").send();
                        }
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        Log.i("", "onStart: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error starts a retry only while no retry has begun. Because RetryLoop
                        // sets vpnListRetrying and never clears it, a failing retry does not lead
                        // to further retries through this path.
                        if(!RetryLoop.vpnListRetrying){
                            new RetryLoop().retryVpnListFetch();
                        }
                        com.alvanex.Logger.debug("Sticker", "get vpn list error " + e.getMessage());
                        ConnectionManager.getInstance().logEventWithMix("remote_vpn_list_failed");
                        String country = AppVersionUtils.getCountry(MyApplication.getInstance()).isEmpty() ? ConnectionManager.getInstance().getCountry() : AppVersionUtils.getCountry(MyApplication.getInstance());
                        // Messages longer than 100 characters are cut to their first 100 for the
                        // event, and a null message is sent as null.
                        String error = e.getMessage() != null && e.getMessage().length() > 100 ? e.getMessage().substring(0, 100) : e.getMessage();
                        ConnectionManager.getInstance().newEventBuilder("get_server_configs").putParam("isSuccess", "false")
                                .putParam("country", country).putParam("failure_reason", error).send();
                    }

                    @Override
                    public void onComplete() {
                        Log.i("", "onComplete: ");
                    }
                });
    }

    /**
     * @Description 获取VPN项目列表，并提供回调接口处理结果
     */
    public void fetchVpnList(VpnListCallback callback) {
        // 构建请求数据
        String vpnListData = "{\"VERSION\":\"1001000\",\"APP\":\"" + new HashUtil().hexDigest("com.hawk.pangolinvpn") + "\"}";
        String sha256Digest = new HashUtil().hexDigestUpperCase("");
        HmacSigner hmacSigner = new HmacSigner();
        byte[] sigBytes = hmacSigner.computeHmac(vpnListData, sha256Digest);
        Base64Encoder base64Encoder = new Base64Encoder();
        String token = base64Encoder.encode(sigBytes);

        // 发起网络请求
        VpnListApiClient.fetchVpnList("", "",
                "", new HashUtil().hexDigest("com.hawk.pangolinvpn"), token,
                TimeUtil.getDateTimeString(), TimeUtil.getDateTimeString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<VpnList>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(VpnList vpnList) {
                        handleVpnList(vpnList);
                    }

                    // 处理请求结果
                    public void handleVpnList(VpnList vpnList) {
                        // These methods run on the main thread because of observeOn. This variant
                        // neither retries nor sends events, and a null callback would throw at the
                        // first result.
                        if (vpnList != null) {
                            // 请求成功，更新本地存储
                            com.alvanex.Logger.debug("Sticker", "get vpn list success: " + new Gson().toJson(vpnList));
                            VpnPrefs.setVpnList(new Gson().toJson(vpnList));
                            VpnPrefs.setVpnListEnabled(true);
                            // 回调成功结果
                            callback.onSuccess(vpnList);
                        } else {
                            // 请求失败，回调失败结果
                            VpnPrefs.setVpnListEnabled(false);
                            callback.onError(new Throwable("vpn list is null"));
                        }
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                    }


                    // Unlike the null-list path, an error leaves the list-enabled flag in VpnPrefs
                    // unchanged.
                    @Override
                    public void onError(Throwable e) {
                        // 请求失败，回调失败结果
                        callback.onError(e);
                    }
                    
                });
    }

    /**
     * @Description 从 Firebase 获取VPN项目列表
     */
    public void fetchFirebaseVpnList(VpnListCallback callback) {
        // A fresh RemoteConfigBase is created for each call and passed to the completion handler,
        // which reads the values back from that same instance.
        RemoteConfigBase remoteConfigBase = new RemoteConfigBase(MyApplication.getInstance());
        remoteConfigBase.getRemoteConfig()
                .d()
                .addOnCompleteListener(task -> onFirebaseVpnListComplete(remoteConfigBase, callback, task));
    }

    /**
     * @Description 处理从 Firebase 获取VPN项目列表的结果
     */
    private static void onFirebaseVpnListComplete(RemoteConfigBase remoteConfigBase, VpnListCallback callback, Task task) {
        if (task.isSuccessful()) {
            // 成功获取数据，更新本地存储
            remoteConfigBase.getRemoteConfig().b();
            // Both values are saved before the callback runs, so a listener that reads VpnPrefs
            // sees them. The callback then receives a newly built VpnList, not one filled from
            // these values.
            VpnPrefs.setFastServer(remoteConfigBase.getRemoteConfig().a("fast_server"));
            VpnPrefs.setVipFastServer(remoteConfigBase.getRemoteConfig().a("vip_fast_server"));
            // 回调成功结果
            callback.onSuccess(new VpnList());
        } else {
            // 获取数据失败，回调失败结果
            callback.onError(new Throwable("fire base vpn list error"));
        }
    }

    /**
     * @Description 获取账户连接信息
     */
    public void fetchAccountConnection() {
        // 调用API获取账户连接信息
        AccountApiClient.fetchAccountConnection(AppVersionUtils.getVersionCode(), "100")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<AccountConnection>() {


                    @Override
                    public void onNext(AccountConnection accountConnection) {
                        handleConnection(accountConnection);
                    }

                    // 处理获取到的账户连接信息
                    public void handleConnection(AccountConnection accountConnection) {
                        // A non-null result is stored as JSON and marks the account enabled. A
                        // null result marks it disabled and always asks RetryLoop to retry,
                        // bounded by accountCount.
                        if (accountConnection != null) {
                            // 将账户连接信息保存到本地存储
                            VpnPrefs.setAccountVpn(new Gson().toJson(accountConnection));
                            VpnPrefs.setAccountEnabled(true);
                        } else {
                            // 如果获取不到账户连接信息，标记帐户无效，并进行重试
                            VpnPrefs.setAccountEnabled(false);
                            new RetryLoop().retryAccountFetch();
                        }
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        Log.i("", "onStart: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 出错情况下，标记帐户无效，并进行重试
                        VpnPrefs.setAccountEnabled(false);
                        // Errors also disable the account, but a retry starts only if none has
                        // begun yet, because retryAccountFetch sets accountRetrying and never
                        // resets it.
                        if (!RetryLoop.accountRetrying) {
                            new RetryLoop().retryAccountFetch();
                        }
                        Log.i("", "onError: ");
                    }

                    @Override
                    public void onComplete() {
                        Log.i("", "onComplete: ");
                    }
                });
    }

    // 定义回调接口
    public interface VpnListCallback {
        /**
         * onSuccess receives the parsed list, or an empty new VpnList when called from
         * fetchFirebaseVpnList; onError receives the request error or a Throwable describing the
         * failure.
         */
        void onSuccess(VpnList vpnList);

        void onError(Throwable error);
    }
}
