/*
 * Shows the settings screen with five switches backed by ToggleSettings and an entry that opens
 * the auto-connect dialog. Each switch click reads the stored flag rather than the widget, flips
 * it, sets the widget to match and stores it, logging an event through ConnectionManager only when
 * a flag is turned on. onResume re-reads every flag so the switches match the stored values each
 * time the screen returns to the foreground.
 */
package com.free.pangolinvpn.ui.activity;

import android.view.View;

import com.free.pangolinvpn.R;
import com.free.pangolinvpn.base.BaseDataBindingActivity;
import com.free.pangolinvpn.binding.SettingBinding;
import com.free.pangolinvpn.connect.VpnProfileManager;
import com.free.pangolinvpn.settings.ToggleSettings;
import com.free.pangolinvpn.utils.ConnectionManager;
import com.free.pangolinvpn.utils.dialog.AutoConnectDialog;

public class SettingActivity extends BaseDataBindingActivity<SettingBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        binding.setClickListener(this);

    }

    @Override
    protected boolean checkPreconditions() {
        return true;
    }

    @Override
    protected boolean needsVpnService() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_settings:
                finish();
                break;
            case R.id.switch_btn_boot:
                // Turning start-on-boot on also sets VpnProfileManager.useRemoteList and logs an
                // auto-connect start-up; turning it off changes only the stored flag and the
                // switch.
                if (!ToggleSettings.isStartOnBoot()) {
                    VpnProfileManager.useRemoteList = true;
                    binding.switchBtnBoot.setChecked(true);
                    ToggleSettings.setStartOnBoot(true);
                    ConnectionManager.getInstance().logAutoConnectStartUp();
                } else {
                    binding.switchBtnBoot.setChecked(false);
                    ToggleSettings.setStartOnBoot(false);
                }
                break;
            case R.id.switch_btn_turn_off_vpn_during_device_sleep:
                // The same pattern holds for each switch below: a stored false becomes true with a
                // logged event, and a stored true becomes false with no event.
                if (!ToggleSettings.isTurnOffVpnWhileSleep()) {
                    binding.switchBtnTurnOffVpnDuringDeviceSleep.setChecked(true);
                    ToggleSettings.setTurnOffVpnWhileSleep(true);
                    ConnectionManager.getInstance().logEventByName("pause_close_vpn");
                } else {
                    binding.switchBtnTurnOffVpnDuringDeviceSleep.setChecked(false);
                    ToggleSettings.setTurnOffVpnWhileSleep(false);
                }
                break;
            case R.id.rel_protect_dialog:
                ConnectionManager.getInstance().logEventByName("mark_setting");
                // The callback is set only after the dialog is shown, and the method passed does
                // nothing.
                AutoConnectDialog dialog = new AutoConnectDialog();
                dialog.show(SettingActivity.this);
                dialog.setCallback(SettingActivity::onProtectDialogConfirmed);
                break;
            case R.id.unsecured_switch_btn:
                if (!ToggleSettings.isUnsecuredWifi()) {
                    binding.unsecuredSwitchBtn.setChecked(true);
                    ToggleSettings.setUnsecuredWifi(true);
                    ConnectionManager.getInstance().logEventByName("un_safe_wifi");
                } else {
                    binding.unsecuredSwitchBtn.setChecked(false);
                    ToggleSettings.setUnsecuredWifi(false);
                }
                break;
            case R.id.swifi_switch_btn:
                if (!ToggleSettings.isSecuredWifi()) {
                    binding.swifiSwitchBtn.setChecked(true);
                    ToggleSettings.setSecuredWifi(true);
                    ConnectionManager.getInstance().logEventByName("safe_wifi");
                } else {
                    binding.swifiSwitchBtn.setChecked(false);
                    ToggleSettings.setSecuredWifi(false);
                }
                break;
            case R.id.switch_btn_mobile_networks:
                if (!ToggleSettings.isMobileNetworks()) {
                    binding.switchBtnMobileNetworks.setChecked(true);
                    ToggleSettings.setMobileNetworks(true);
                    ConnectionManager.getInstance().logEventByName("mobile_network");
                } else {
                    binding.switchBtnMobileNetworks.setChecked(false);
                    ToggleSettings.setMobileNetworks(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a flag changed elsewhere while this screen was hidden is shown
        // when it returns.
        refreshSwitchStates();
    }

    /**
     * Callback handed to the protect dialog; does nothing.
     */
    private static void onProtectDialogConfirmed() {
    }

    /**
     * Syncs the switches with the stored settings.
     */
    private void refreshSwitchStates() {
        // Each switch is set in both branches, so a switch left in a stale state is forced back to
        // its stored flag.
        if (ToggleSettings.isStartOnBoot()) {
            binding.switchBtnBoot.setChecked(true);
        } else {
            binding.switchBtnBoot.setChecked(false);
        }
        if (ToggleSettings.isTurnOffVpnWhileSleep()) {
            binding.switchBtnTurnOffVpnDuringDeviceSleep.setChecked(true);
        } else {
            binding.switchBtnTurnOffVpnDuringDeviceSleep.setChecked(false);
        }
        if (ToggleSettings.isUnsecuredWifi()) {
            binding.unsecuredSwitchBtn.setChecked(true);
        } else {
            binding.unsecuredSwitchBtn.setChecked(false);
        }

        if (ToggleSettings.isSecuredWifi()) {
            binding.swifiSwitchBtn.setChecked(true);
        } else {
            binding.swifiSwitchBtn.setChecked(false);
        }
        if (ToggleSettings.isMobileNetworks()) {
            binding.switchBtnMobileNetworks.setChecked(true);
        } else {
            binding.switchBtnMobileNetworks.setChecked(false);
        }
    }

    @Override
    protected void onStop() {
        // Only defers to the parent; nothing needs saving here because each click already stored
        // its flag.
        super.onStop();
    }
}
