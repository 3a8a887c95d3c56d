/*
 * Drives the main screen from a string result channel: clicks call into MainActivityViewModel,
 * which posts names such as "prepareVpnService" or "selectButtonStyle" to its LiveData, and
 * onResult turns each name into a UI step. Connecting goes through the system VPN consent and ends
 * in onActivityResult, which hands the view model's connectParams to the shared VpnStateService.
 * EventBus delivers server picks to onServerPicked, which refreshes the server row and connects or
 * switches at once. A handler loop repaints the timer each second while connected; showState
 * starts and stops it, and onDestroy ends it and unregisters from EventBus.
 */
package com.free.pangolinvpn.view;

import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.free.pangolinvpn.R;
import com.free.pangolinvpn.base.BaseViewModelActivity;
import com.free.pangolinvpn.connect.VpnProfileManager;
import com.free.pangolinvpn.fragment.AutoProtectFragment;
import com.free.pangolinvpn.listener.ClickListeners;
import com.free.pangolinvpn.ui.activity.AppUsingVpnActivity;
import com.free.pangolinvpn.ui.activity.SettingActivity;
import com.free.pangolinvpn.ui.activity.ShareActivity;
import com.free.pangolinvpn.utils.CountryFlags;
import com.free.pangolinvpn.utils.NetworkStateHelper;
import com.free.pangolinvpn.utils.TimeUtil;
import com.free.pangolinvpn.utils.VipAlertDialog;
import com.free.pangolinvpn.viewmodel.MainActivityViewModel;
import com.free.pangolinvpn.viewmodel.SaveStateViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.strongswan.android.logic.VpnStateService;

/**
 * The main screen: connect button, state and timer, the current server, the VIP entry, the entries
 * to the other screens and the hosted auto-protect grid. It answers every result that
 * MainActivityViewModel posts.
 */
public class MainActivity extends BaseViewModelActivity<MainActivityViewModel>
        implements AutoProtectFragment.OnFragmentInteractionListener {
    /**
     * Request code for the system VPN consent screen; onActivityResult only connects for this
     * code, and this class passes it itself when consent is already given or a server is switched.
     */
    private static final int REQUEST_VPN_PERMISSION = 1;

    private Button connectButton;
    private TextView stateText;
    private TextView timerText;
    private TextView serverText;
    private ImageView flagImg;
    /**
     * Made during construction on the main thread, so it posts to the main looper and showDuration
     * may touch views.
     */
    private final Handler timerRefresh = new Handler();
    /**
     * Repaints the timer from viewModel.durationText and reposts itself every 1000 ms, so one post
     * keeps it ticking until removeCallbacks; a null duration skips the repaint but not the
     * repost.
     */
    private final Runnable showDuration = new Runnable() {
        @Override
        public void run() {
            if (viewModel.durationText != null) {
                timerText.setText(viewModel.durationText);
            }
            timerRefresh.postDelayed(this, 1000);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean checkPrerequisites() {
        return true;
    }

    @Override
    protected MainActivityViewModel createViewModel() {
        // ViewModelProviders keeps this model in the activity's store, so a recreated activity
        // gets the same instance and its state.
        return ViewModelProviders.of(this).get(MainActivityViewModel.class);
    }

    @Override
    protected void initViews() {
        connectButton = findViewById(R.id.btn_connect);
        stateText = findViewById(R.id.txt_state);
        timerText = findViewById(R.id.txt_timer);
        serverText = findViewById(R.id.country_tv);
        flagImg = findViewById(R.id.flag_img);
        showServer();
        // replace swaps whatever is already in fragment_container, so running this again does not
        // stack a second grid.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, AutoProtectFragment.factory.create("", "")).commit();
    }

    @Override
    protected void initListeners() {
        // All six views share this activity as click listener and onClick tells them apart by id,
        // so a new entry needs both an id here and a case there.
        for (int id : new int[]{R.id.btn_connect, R.id.main_vip_img, R.id.select_server_rel, R.id.nav_setting,
                R.id.nav_tell_your_friends, R.id.nav_app_using_vpn}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initObservers() {
        // Each posted string reaches onResult on the main thread while the activity is at least
        // started; the EventBus registration here pairs with the unregister in onDestroy.
        viewModel.ensureLiveData().observe(this, this::onResult);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Binding uses the application context, so the service connection is tied to the
        // application and not to this activity.
        viewModel.bindVpnService(getApplicationContext());
        viewModel.registerListeners();
        viewModel.listenForHomeKey(getApplicationContext());
        viewModel.showChinaNotice(this);
        viewModel.checkForUpdates();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_connect:
                // The callback's flag decides the ad: only true shows the connect interstitial, so
                // false ends the tap with no ad.
                viewModel.connectVpn(this, false, notDisabled -> {
                    if (notDisabled) viewModel.showConnectInterstitial(this);
                });
                break;
            case R.id.main_vip_img:
                viewModel.openPayScreen(this);
                break;
            case R.id.select_server_rel:
                openActivity(SelectServerActivity.class);
                break;
            case R.id.nav_setting:
                openActivity(SettingActivity.class);
                break;
            case R.id.nav_tell_your_friends:
                openActivity(ShareActivity.class);
                break;
            case R.id.nav_app_using_vpn:
                openActivity(AppUsingVpnActivity.class);
                break;
            default:
        }
    }

    /**
     * Dispatches each name MainActivityViewModel posts; the strings must match the view model's
     * exactly, case included, and unknown names fall to default and are ignored.
     */
    private void onResult(String result) {
        switch (result) {
            case "selectButtonStyle":
                showState();
                break;
            case "prepareVpnService":
                // VpnService.prepare returns null when this app already holds VPN consent, and the
                // consent intent otherwise.
                Intent intent = VpnService.prepare(this);
                if (intent == null) {
                    // Consent is already granted, so the result handler is called directly with
                    // RESULT_OK and connects with no screen in between.
                    onActivityResult(REQUEST_VPN_PERMISSION, RESULT_OK, null);
                } else {
                    startActivityForResult(intent, REQUEST_VPN_PERMISSION);
                }
                break;
            case "disconnect":
                // Hands the timer view to the view model to reset, then offers the disconnect
                // interstitial.
                viewModel.resetConnectionInfo(timerText);
                viewModel.showDisconnectInterstitial(this);
                break;
            case "changetime":
                // Posted right after "selectButtonStyle" on a disconnect, which LiveData then drops.
                timerText.setText(viewModel.durationText);
                showState();
                break;
            case "showRateDialog":
                new AlertDialog.Builder(this).setTitle(R.string.main_rate_title).setMessage(R.string.main_rate_message)
                        .setPositiveButton(R.string.main_rate_ok, (d, w) -> viewModel.openStoreListing(this))
                        .setNegativeButton(R.string.main_later, null).show();
                break;
            case "show_disable_dialog":
            case "disable":
                // Both names show the same VIP alert; its callback closes this screen and returns
                // null because the callback type expects a value.
                VipAlertDialog.INSTANCE.showAlert(this, () -> {
                    finish();
                    return null;
                });
                break;
            case "newversion":
                // The title is formatted with the static newVersionName, which must be set before
                // "newversion" is posted; accepting opens the store listing, skipping opens the
                // view model's download URL instead.
                new AlertDialog.Builder(this).setTitle(getString(R.string.main_update_title, MainActivityViewModel.newVersionName))
                        .setMessage(R.string.main_update_message)
                        .setPositiveButton(R.string.main_update_ok, (d, w) -> viewModel.openStoreListing(this))
                        .setNegativeButton(R.string.main_update_skip, (d, w) -> viewModel.openDownloadUrl()).show();
                break;
            case "gotogoogleplay":
                // Not cancelable and with a single button, so Back cannot close it and the only
                // way out is the button that opens the store listing.
                new AlertDialog.Builder(this).setMessage(R.string.main_update_forced).setCancelable(false)
                        .setPositiveButton(R.string.main_update_ok, (d, w) -> viewModel.openStoreListing(this)).show();
                break;
            case "show_change_network_tip":
                Toast.makeText(this, R.string.main_change_network_tip, Toast.LENGTH_LONG).show();
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Connects only for this request code, only on RESULT_OK and only while the state service
        // is bound; a refused consent or an unbound service leaves the VPN as it was.
        if (requestCode == REQUEST_VPN_PERMISSION && resultCode == RESULT_OK && SaveStateViewModel.vpnStateService != null) {
            SaveStateViewModel.vpnStateService.connect(viewModel.connectParams, true);
        }
    }

    /**
     * Shows the engine's state on the button and the state text; the timer text follows the
     * view model's duration while connected.
     */
    private void showState() {
        // Needs the shared vpnStateService to be bound; the State returned by i() decides
        // selection, state text and timer below.
        VpnStateService.State state = SaveStateViewModel.vpnStateService.i();
        boolean connected = state == VpnStateService.State.CONNECTED;
        connectButton.setSelected(connected);
        // The label comes from isVpnActive, separately from the State read above.
        connectButton.setText(viewModel.isVpnActive() ? R.string.main_disconnect : R.string.main_connect);
        // Only CONNECTED and CONNECTING get their own text; every other State value reads as
        // disconnected.
        stateText.setText(connected ? R.string.main_state_connected
                : state == VpnStateService.State.CONNECTING ? R.string.connecting : R.string.main_state_disconnected);
        // Removing first keeps at most one timer loop alive: without it each repeated CONNECTED
        // result would post another loop and the timer would repaint several times a second; a
        // state other than CONNECTED leaves it stopped.
        timerRefresh.removeCallbacks(showDuration);
        if (connected) {
            showServer();
            // Also refreshes the server row to the connected server and lets the view model decide
            // whether to ask for a rating.
            timerRefresh.post(showDuration);
            viewModel.maybeShowRateDialog();
        }
    }

    /**
     * The picked or connected server, or the fastest server before any pick or connection.
     */
    private void showServer() {
        // A non-null countryName means a server was picked or connected; null shows the
        // fastest-server label and icon.
        if (CountryFlags.countryName != null) {
            serverText.setText(CountryFlags.countryName);
            flagImg.setImageResource(CountryFlags.getFlagIcon());
            return;
        }
        serverText.setText(R.string.fastest_server);
        flagImg.setImageResource(R.drawable.fast_speed_icon);
    }

    /**
     * Runs on the main thread whatever thread posted the ClickListeners event, so views can be
     * updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServerPicked(ClickListeners event) {
        showServer();
        // The picked server is connected to at once; a running connection switches to it.
        if (viewModel.isVpnActive()) {
            // Restarts the session clock, then loads the picked profile into connectParams before
            // the direct result call reconnects with it; doing the result call first would
            // reconnect with the old profile.
            TimeUtil.TimeStamps.start = TimeUtil.getElapsedRealtime();
            viewModel.connectParams = VpnProfileManager.getInstance().getProfileBundle();
            onActivityResult(REQUEST_VPN_PERMISSION, RESULT_OK, null);
        } else if (new NetworkStateHelper().isNetworkConnected(this)) {
            viewModel.toggleConnection(notDisabled -> {
                if (notDisabled) viewModel.showConnectInterstitial(this);
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer loop so the handler no longer runs a task that touches this activity's
        // views after it is destroyed.
        timerRefresh.removeCallbacks(showDuration);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public float getSizeInDp() {
        return 0.0F;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }
}
