/*
 * Drives the main VPN screen: it binds to the strongSwan VpnStateService, reacts to its state
 * changes, starts or stops connections, keeps a connected-time clock, and routes the user to ads,
 * updates, the store listing and the subscription screens. The bound service is kept in the static
 * SaveStateViewModel.vpnStateService, and every connect and status method reads it, so
 * bindVpnService or connectVpn must run before toggleConnection or startVpnConnection. The screen
 * hears from this model only through postResult event strings such as "selectButtonStyle",
 * "prepareVpnService", "disconnect" and "changetime", and it reads durationText and connectParams
 * back. onCleared undoes the binding, the listeners, the timer and the receiver.
 */
package com.free.pangolinvpn.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.free.pangolinvpn.R;
import com.free.pangolinvpn.ad.MyAdvertisement;
import com.free.pangolinvpn.application.MyApplication;
import com.free.pangolinvpn.settings.VipPrefs;
import com.free.pangolinvpn.settings.ToggleSettings;
import com.free.pangolinvpn.settings.VpnPrefs;
import com.free.pangolinvpn.settings.VersionPrefs;
import com.free.pangolinvpn.cloud.RegionChecker;
import com.free.pangolinvpn.config.AppConfig;
import com.free.pangolinvpn.connect.VpnProfileManager;
import com.free.pangolinvpn.utils.ConnectAdChecker;
import com.free.pangolinvpn.utils.ConnectionManager;
import com.free.pangolinvpn.utils.ConnectionTimer;
import com.free.pangolinvpn.utils.DisconnectAdChecker;
import com.free.pangolinvpn.utils.AppVersionUtils;
import com.free.pangolinvpn.utils.HomeKeyListener;
import com.free.pangolinvpn.utils.NetworkStateHelper;
import com.free.pangolinvpn.utils.NetworkTrafficMeter;
import com.free.pangolinvpn.utils.RatingDialogHelper;
import com.free.pangolinvpn.utils.ServerListLoader;
import com.free.pangolinvpn.utils.TimeUtil;
import com.free.pangolinvpn.utils.UpdateChecker;
import com.free.pangolinvpn.utils.dialog.SlowSpeedDialog;
import com.free.pangolinvpn.view.OneThreeMonthActivty;
import com.free.pangolinvpn.view.OneThreeMonthCancleActivty;
import com.free.pangolinvpn.view.OrderNotCancleActivity;
import com.free.pangolinvpn.view.PayActivity;
import com.free.pangolinvpn.view.YearCancleActivty;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.strongswan.android.logic.VpnStateService;

/**
 * Registered with the service as its listener in onServiceConnected and removed in
 * unbindVpnService or onCleared, so stateChanged runs only while bound.
 */
public class MainActivityViewModel extends MyAdvertisement implements VpnStateService.VpnStateListener {

    /**
     * Read only in onServiceDisconnected; while it stays false, losing the service just clears the
     * static reference.
     */
    private boolean shouldReconnect = false;

    /**
     * 连接VpnService
     */
    public void bindVpnService(Context context) {
        // BIND_AUTO_CREATE creates the service if needed; all further setup happens later in
        // vpnServiceConnection.onServiceConnected, not here.
        context.bindService(new Intent(context, VpnStateService.class), vpnServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public void unbindVpnService(Context context) {
        // The null check covers a binding whose service never connected, so there is no listener
        // to remove.
        context.unbindService(vpnServiceConnection);
        if (SaveStateViewModel.vpnStateService != null) {
            SaveStateViewModel.vpnStateService.unregisterListener(this);
        }
    }

    private final ServiceConnection vpnServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            SaveStateViewModel.vpnStateService = null;//VpnService 服务中断的时候会将 vpnStateService 设置 置为null
            if (shouldReconnect) toggleConnection(null);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Stores the service statically so every VPN method sees it, then registers this model
            // so later transitions reach stateChanged.
            SaveStateViewModel.vpnStateService = ((VpnStateService.LocalBinder) service).getService();
            SaveStateViewModel.vpnStateService.registerListener(MainActivityViewModel.this);
            SaveStateViewModel.vpnStateService.c(true);
            SaveStateViewModel.vpnStateService.b(true);

            // The c_2 instance is built once, from the first bound service, and reused on later
            // reconnections; it is registered for CONNECTIVITY_ACTION on the application context
            // and unregistered only in onCleared.
            if (connectivityReceiver == null) {
                connectivityReceiver = SaveStateViewModel.vpnStateService.new c_2();
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

            MyApplication.getInstance().registerReceiver(connectivityReceiver, intentFilter);

            // Auto-connects only when start-on-boot is on, i() equals State.DISABLED and the
            // device has a network, so a rebind during a live session never toggles it off; the
            // automatic start is then logged.
            if (ToggleSettings.isStartOnBoot() && SaveStateViewModel.vpnStateService.i().equals(VpnStateService.State.DISABLED) && new NetworkStateHelper().isNetworkConnected(MyApplication.getInstance())) {
                toggleConnection(null);
                new ConnectionManager().logAutoConnectStartUp();
            }
        }
    };
    /**
     * Created lazily in onServiceConnected; onCleared unregisters it only when it is non-null.
     */
    private VpnStateService.c_2 connectivityReceiver;


    /**
     * 连接vpn
     */

    public void connectVpn(Context context, boolean isFirst, final ClickCallback callback) {
        // The remote-list flag is set before any branch, even when the call only binds.
        VpnProfileManager.useRemoteList = true;
        // Without a bound service, this call only binds and returns; no connection starts unless
        // onServiceConnected takes the start-on-boot path, so the user has to tap again.
        if (SaveStateViewModel.vpnStateService == null) {
            context.bindService(new Intent(context, VpnStateService.class), vpnServiceConnection, Context.BIND_AUTO_CREATE);
        } else if (new NetworkStateHelper().isNetworkConnected(context)) {
            // With isFirst set, startVpnConnection starts the tunnel without posting
            // prepareVpnService, starting ConnectionTimer or calling the callback; otherwise the
            // full toggle runs.
            if (isFirst) {
                startVpnConnection();
            } else {
                toggleConnection(callback);
            }
        } else {
            Toast.makeText(context, com.free.pangolinvpn.R.string.no_network_retry_it, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * VpnState转变调用方法
     */

    @Override
    public void stateChanged() {
        // selectButtonStyle is posted on every transition, before the timer and logging steps
        // below, so the button follows each state.
        postResult("selectButtonStyle");
        // On DISABLED, the connected clock is cancelled and durationText goes back to 00:00:00.
        if (SaveStateViewModel.vpnStateService.i().equals(VpnStateService.State.DISABLED)) {
            resetTimer();
            ConnectionTimer.shared.stopConnectedTimer();
        }
        // A b() value of 8 opens the slow-speed dialog and logs a failure with the string resource
        // from k(); setting b(0) right after keeps the next state change from showing the dialog
        // again.
        if (SaveStateViewModel.vpnStateService.b() == 8) {
            new SlowSpeedDialog().show(MyApplication.getInstance());
            SaveStateViewModel.vpnStateService.b(0);
            ConnectionManager.getInstance().logConnectFailedThree(MyApplication.getInstance().getString(SaveStateViewModel.vpnStateService.k()));
        }
        if (SaveStateViewModel.vpnStateService.i().equals(VpnStateService.State.CONNECTED)) {
            // Order matters on CONNECTED: all ConnectionTimer timers stop before the connected
            // timer starts, and the count is logged before it is zeroed, so each connection
            // reports only its own count.
            ConnectionTimer.shared.stopAllTimers();
            ConnectionTimer.shared.startConnectedTimer();

            ConnectionManager.getInstance().logCompleteConnect(true);
            ConnectionManager.getInstance().logConSucceedAll(ConnectionTimer.shared.getCount());
            ConnectionTimer.shared.setCount(0);
            // Zeroes b() again so the check for 8 starts from 0 on the next attempt.
            SaveStateViewModel.vpnStateService.b(0);
            startTimer();
            // Adds one to a() for each successful connection; maybeShowRateDialog compares this
            // value with 3.
            SaveStateViewModel.vpnStateService.a(SaveStateViewModel.vpnStateService.a() + 1);//给评分的次数
            // Paired with TimeStamps.start, which toggleConnection or startVpnConnection sets; the
            // gap in seconds is logged as the connecting time.
            TimeUtil.TimeStamps.end = TimeUtil.getElapsedRealtime();
            ConnectionManager.getInstance().logConnectingTime(TimeUtil.elapsedSeconds(TimeUtil.TimeStamps.start, TimeUtil.TimeStamps.end));
            //记录连接的时候的网络流量
            NetworkTrafficMeter.previousTraffic = new NetworkTrafficMeter().readNetworkBytes();

        }


    }

    /**
     * 本地流程检查 - 判断是否满足弹出评分弹窗条件
     */
    public void maybeShowRateDialog() {
        // Shows the rating dialog at most once: only when it has not been shown before and a() is
        // exactly 3, for example on the third successful connection counted by stateChanged.
        // Because the test is equality, a count already past 3 does nothing. The static service
        // must be bound, since a() is read without a null check.
        RatingDialogHelper ratingDialogHelper = new RatingDialogHelper();

        if (!ratingDialogHelper.hasShownRateDialog()) {
            if (SaveStateViewModel.vpnStateService.a() == 3) {
                Log.d("donghe", "显示弹窗");
                postResult("showRateDialog");
                SaveStateViewModel.vpnStateService.a(0);
                new RatingDialogHelper().setShownRateDialog(true);
            }

        }
    }

    /**
     * notDisabled 表示VpnState  为 false 表示 断开连接；为true 表示可以连接VPN
     * vpn 连接 - 断开
     */
    public void toggleConnection(final ClickCallback clickCallback) {
        // There are three outcomes. A cloud region that is not allowed posts show_disable_dialog
        // and leaves the callback uncalled. An inactive VPN starts connecting. An active VPN posts
        // disconnect and passes false to the callback.
        if (!RegionChecker.isCloudAllowed()) {
            postResult("show_disable_dialog");
        } else if (!isVpnActive()) {
            // When isVpnDataMissing() is true, no attempt is made: the network tip may show, a
            // toast asks the user to check the network, and the callback receives false.
            if (!isVpnDataMissing()) {
                connectParams = VpnProfileManager.getInstance().getProfileBundle();
                // The only skipped case is a CONNECTING state that carries an error, and then the
                // callback is not called at all; NO_ERROR, or any state other than CONNECTING,
                // reaches e().
                if (SaveStateViewModel.vpnStateService.j().equals(VpnStateService.ErrorState.NO_ERROR) || !SaveStateViewModel.vpnStateService.i().equals(VpnStateService.State.CONNECTING)) {
                    SaveStateViewModel.vpnStateService.e();
                    // Marks the start of the attempt for the connecting-time log in stateChanged.
                    TimeUtil.TimeStamps.start = TimeUtil.getElapsedRealtime();
                    // VIP status is stored as the string "true", so any other value, including
                    // empty, takes the free-user logs.
                    if (VipPrefs.getVipStatus().equals("true")) {
                        ConnectionManager.getInstance().logClickConnectVip();
                        ConnectionManager.getInstance().logEventWithMix("vip_click_connect_ad");
                    } else {
                        ConnectionManager.getInstance().logClickConnect();
                        ConnectionManager.getInstance().logEventWithMix("common_click_connect_ad");
                    }
                    // The screen gets prepareVpnService, and ConnectionTimer starts, only on this
                    // path and never from startVpnConnection.
                    postResult("prepareVpnService");
                    ConnectionTimer.shared.startTimer();
                    if (clickCallback != null) clickCallback.onClick(true);
                }
            } else {
                showNetworkTipIfNeeded();
                Toast.makeText(MyApplication.getInstance(), com.free.pangolinvpn.R.string.check_network, Toast.LENGTH_SHORT).show();
                if (clickCallback != null) clickCallback.onClick(false);
            }
        } else {
            postResult("disconnect");
            if (clickCallback != null) clickCallback.onClick(false);
        }

    }

    /**
     * Follows the same start path as toggleConnection but without the region check, the events,
     * ConnectionTimer or a callback. An active VPN makes it do nothing. Its early return is the
     * negation of toggleConnection's condition, so both skip the same CONNECTING-with-error case.
     */
    public void startVpnConnection() {
        if (!isVpnActive()) {
            if (!isVpnDataMissing()) {
                connectParams = VpnProfileManager.getInstance().getProfileBundle();
                if (!SaveStateViewModel.vpnStateService.j().equals(VpnStateService.ErrorState.NO_ERROR) && SaveStateViewModel.vpnStateService.i().equals(VpnStateService.State.CONNECTING))
                    return;
                SaveStateViewModel.vpnStateService.e();
                TimeUtil.TimeStamps.start = TimeUtil.getElapsedRealtime();
                if (VipPrefs.getVipStatus().equals("true")) {
                    ConnectionManager.getInstance().logClickConnectVip();

                } else {
                    ConnectionManager.getInstance().logClickConnect();
                }
            } else {
                Toast.makeText(MyApplication.getInstance(), com.free.pangolinvpn.R.string.check_network, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Overwritten with VpnProfileManager's profile bundle on each attempt, before e() runs; it is
     * null until the first attempt.
     */
    public Bundle connectParams;


    // 定义接口
    public interface ClickCallback {
        /**
         * notDisabled is true only when toggleConnection began a connection; disconnects and
         * missing data pass false.
         */
        void onClick(boolean notDisabled);
    }

    /**
     * 获取网络流量  连接时间也在这里
     */
    public void reportConnectionTime() {
        NetworkTrafficMeter.currentTraffic = new NetworkTrafficMeter().readNetworkBytes();
        // Elapsed seconds are measured from connectStartTime, which startTimer sets; if startTimer
        // never ran, the field is 0 and the result is the number of seconds since boot.
        int connectingTime = (int) ((SystemClock.elapsedRealtime() - connectStartTime) / 1000);
        if (SaveStateViewModel.vpnStateService != null) {
            // The duration and traffic speed are logged only while CONNECTED, using the
            // durationText that the timer handler set last.
            if (SaveStateViewModel.vpnStateService.i() == VpnStateService.State.CONNECTED) {
                ConnectionManager.getInstance().logConnectTime(durationText, new NetworkTrafficMeter().getTrafficSpeed(connectingTime));
            }
            // For CONNECTED or CONNECTING, n() and l() run only when VpnProfileManager's profile
            // is non-null and equals f(); any other profile is left alone.
            if (SaveStateViewModel.vpnStateService.i() == VpnStateService.State.CONNECTED || SaveStateViewModel.vpnStateService.i() == VpnStateService.State.CONNECTING) {
                org.strongswan.android.a.a_2 profile = VpnProfileManager.getInstance().getProfile();
                if (profile != null && profile.equals(SaveStateViewModel.vpnStateService.f())) {
                    SaveStateViewModel.vpnStateService.n();
                    SaveStateViewModel.vpnStateService.l();
                }
            }
        }
    }

    /**
     * 判断当前VPN是否已连接或正在连接
     */
    public boolean isVpnActive() {
        // Any error state counts as inactive, even under CONNECTED or CONNECTING, so
        // toggleConnection starts a new attempt instead of disconnecting.
        if (SaveStateViewModel.vpnStateService == null)
            return false;
        if (SaveStateViewModel.vpnStateService.j() != VpnStateService.ErrorState.NO_ERROR)
            return false;
        return SaveStateViewModel.vpnStateService.i() == VpnStateService.State.CONNECTED || SaveStateViewModel.vpnStateService.i() == VpnStateService.State.CONNECTING;
    }

    /**
     * 计时器 - 重置
     */
    private void resetTimer() {
        // The timer is cancelled and nulled first, so the handler drops ticks that arrive late;
        // changetime is posted last so the screen redraws 00:00:00.
        if (connectTimer != null) {
            connectTimer.cancel();
            connectTimer = null;
        }
        durationText = "00:00:00";
        postResult("changetime");
    }

    /**
     * The base time for both the clock ticks and reportConnectionTime.
     */
    private long connectStartTime;

    /**
     * 计时器 - 开始
     */
    private void startTimer() {
        // The start time resets on every call, but a running timer is reused rather than doubled,
        // so a second CONNECTED restarts the count from zero on the same timer.
        connectStartTime = SystemClock.elapsedRealtime();
        if (connectTimer == null) {
            connectTimer = new Timer("连接计时器");
            connectTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // Example: 3725 seconds gives 3725/3600 = 1, 3725%3600/60 = 2 and 3725%60 = 5,
                    // shown as 01:02:05; the "00" pattern is a minimum width, so 100 hours or more
                    // prints three digits.
                    int connectingTime = (int) ((SystemClock.elapsedRealtime() - connectStartTime) / 1000);
                    DecimalFormat df = new DecimalFormat("00");
                    String hours = df.format(connectingTime / 3600);
                    String minutes = df.format(connectingTime % 3600 / 60);
                    String seconds = df.format(connectingTime % 60);
                    Message message = new Message();
                    message.obj = hours + ":" + minutes + ":" + seconds;
                    // The tick runs on the Timer thread; sending it through timerHandler moves the
                    // durationText write onto the thread whose Looper the handler was created on.
                    timerHandler.sendMessage(message);
                }
            }, 0, 1000);
        }
    }

    /**
     * Created in startTimer, cancelled in resetTimer and onCleared; startTimer keeps it when it is
     * non-null.
     */
    private Timer connectTimer; //计时器
    /**
     * Holds hh:mm:ss text; it is null until the first reset or tick.
     */
    public String durationText; //连接时长
    Handler timerHandler = new Handler() { //计时器 Handler
        @Override
        public void handleMessage(Message msg) {
            // A tick queued before resetTimer arrives after it: only a running timer sets the text.
            if (connectTimer != null) durationText = (String) msg.obj;
        }
    };

    /**
     * 版本更新
     */
    private UpdateChecker updateChecker = null;

    /**
     * The checker is created once and reused; each call passes a new listener to setListener.
     */
    public void checkForUpdates() {
        if (updateChecker == null) updateChecker = new UpdateChecker(MyApplication.getInstance());
        updateChecker.checkForUpdate(MyApplication.getInstance());
        updateChecker.setListener(new UpdateChecker.UpdateListener() {
            @Override
            public void onUpdateAvailable(String message, String tip, String versionCode) {
                // newversion is posted only when isVersionListed accepts the installed version
                // code together with tip, and versionCode differs from the one VersionPrefs holds;
                // openDownloadUrl stores that code, so the same version is not offered twice.
                if (updateChecker.isVersionListed(AppVersionUtils.getVersionCode(MyApplication.getInstance()), tip) && !VersionPrefs.getVersionCode().equals(versionCode)) {
                    newVersionName = message;
                    newVersionUrl = versionCode;
                    postResult("newversion");
                }
            }

            @Override
            public void onNoUpdate() {
            }

            @Override
            public void onUpdateMessage(String message) {
                // Any update message posts gotogoogleplay; the message text itself is ignored.
                postResult("gotogoogleplay");
            }
        });
    }

    /**
     * Static, so the values outlive this model; newVersionUrl receives the versionCode argument
     * from onUpdateAvailable.
     */
    public static String newVersionName;
    public static String newVersionUrl;

    public MainActivityViewModel(Application application) {
        super(application);

    }

    public void registerListeners() {
        // Every registration made here is matched by a removal in onCleared that uses the same
        // cast.
        f.a_2.a((f.a_2.a_3) this);
        f.a_2.a((f.a_2.b_2) this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The two VpnPrefs flags are cleared and both registrations removed; the service is
        // unbound only if the static reference is set, and the timer is cancelled without posting
        // changetime.
        VpnPrefs.setVpnListEnabled(false);
        VpnPrefs.setAccountEnabled(false);
        f.a_2.b((f.a_2.a_3) this);
        f.a_2.b((f.a_2.b_2) this);
        if (SaveStateViewModel.vpnStateService != null) {
            SaveStateViewModel.vpnStateService.unregisterListener(this);
            MyApplication.getInstance().unbindService(vpnServiceConnection);
        }
        if (connectTimer != null) {
            connectTimer.cancel();
            connectTimer = null;
        }
        if (connectivityReceiver != null) {
            MyApplication.getInstance().unregisterReceiver(connectivityReceiver);
        }
    }

    public void resetConnectionInfo(final TextView timerText) {
        // Resets the server choice to index 0 with an empty IP, then logs the session time and
        // traffic through reportConnectionTime before logging the disconnect.
        ServerListLoader.selectedIndex = 0;
        ServerListLoader.selectedIp = "";
        reportConnectionTime();
        ConnectionManager.getInstance().logDisconnect();
    }

    public void openDownloadUrl() {
        // Only records the announced versionCode so that onUpdateAvailable skips it next time.
        VersionPrefs.setVersionCode(newVersionUrl);
    }

    public void openStoreListing(Context context) {
        // Tries the store app by package first, then any browser for the web listing; the
        // resolveActivity checks pick a target that exists, and the catch logs instead of crashing
        // if startActivity still throws.
        try {
            // Open Google app if installed.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
            intent.setPackage("com.android.vending");
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                return;
            }

            // Browser Intent.
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                // 如果既没有谷歌市场，也没有浏览器
                Log.e("ControlVersionUtil", "没有Google Play 也没有浏览器");
            }
        } catch (ActivityNotFoundException anfe) {
            Log.e("ControlVersionUtil", "GoogleMarket Intent not found");
        }
    }

    public void listenForHomeKey(Context context) {
        new HomeKeyListener().registerHomeKeyListener(context, () -> {
            onHomeKeyPressed();
        });

    }

    private void onHomeKeyPressed() {
        // A Home press turns off the inherited adEnabled flag and sets pendingDisable to true.
        adEnabled = false;
        pendingDisable = true;
    }

    public boolean pendingDisable = false;

    public void showChinaNotice(Context context) {
        // Only the locale's country code is checked, so a CN region posts disable whatever the
        // language; other or empty countries post nothing.
        Locale locale = context.getResources().getConfiguration().locale;
        String country = locale.getCountry();
        if (country.equals("CN")) {
            postResult("disable");
        }
    }

    public void showConnectInterstitial(Activity activity) {
        // ConnectAdChecker decides whether to call back; the ad is requested under the connect_ad
        // key, with the activity passed as both arguments.
        new ConnectAdChecker(activity).setListener(() -> {
            showConnectAd(activity);
        });
    }

    private void showConnectAd(Activity activity) {
        showAd(activity, activity, "connect_ad");
    }

    public void showDisconnectInterstitial(Activity activity) {
        // Works like the connect case, but under the disconnect key.
        new DisconnectAdChecker(activity).setListener(() -> {showDisconnectAd(activity);});
    }

    private void showDisconnectAd(Activity activity) {
        showAd(activity, activity, "disconnect");
    }

    public void openPayScreen(Activity activity) {
        // The click is logged with i() as text, which needs the service to be bound.
        new ConnectionManager().logClickVipButton(SaveStateViewModel.vpnStateService.i() + "");
        VipPrefs.getVipStatus();
        // Free users always get PayActivity. VIP users are routed by stored sub state and
        // commodity: sub state "true", which applyPurchaseResult writes when autoRenewing is
        // false, opens the Cancle screens, and anything else opens OneThreeMonthActivty or
        // OrderNotCancleActivity. A commodity id outside the listed ones opens nothing.
        if (VipPrefs.getVipStatus().equals("true")) {
            if ("true".equals(VipPrefs.getSubState())) {
                if (AppConfig.variant003.equals(VipPrefs.getCommodityId()) || AppConfig.variant004.equals(VipPrefs.getCommodityId())) {
                    activity.startActivity(new Intent(activity, OneThreeMonthCancleActivty.class));
                } else if (AppConfig.testVariant.equals(VipPrefs.getCommodityId()) || AppConfig.variant005.equals(VipPrefs.getCommodityId()) || "test1_vip_month".equals(VipPrefs.getCommodityId())) {
                    activity.startActivity(new Intent(activity, YearCancleActivty.class));
                }
            } else {
                if (AppConfig.variant003.equals(VipPrefs.getCommodityId()) || AppConfig.variant004.equals(VipPrefs.getCommodityId())) {
                    activity.startActivity(new Intent(activity, OneThreeMonthActivty.class));
                } else if (AppConfig.testVariant.equals(VipPrefs.getCommodityId()) || AppConfig.variant005.equals(VipPrefs.getCommodityId()) || "test1_vip_month".equals(VipPrefs.getCommodityId())) {
                    activity.startActivity(new Intent(activity, OrderNotCancleActivity.class));
                }
            }

        } else {
            activity.startActivity(new Intent(activity, PayActivity.class));
        }
    }

    public void showNetworkTipIfNeeded() {
        // The tip is posted and the list failure logged only when both the stored VPN list and the
        // fast server are empty strings.
        if ("".equals(VpnPrefs.getVpnList()) && "".equals(VpnPrefs.getFastServer())) {
            postResult("show_change_network_tip");
            new ConnectionManager().logNewFailedGetVpnList();
        }
    }

}
