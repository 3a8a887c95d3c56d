/*
 * Maps seven views of the settings screen by id and gives all of them the same click listener, so
 * the listener must tell them apart from the View it is handed. The five switches are public for
 * reading and setting their state; back and the protect row are kept only in clickViews. Pending
 * work is bit 0 of dirtyFlags, set by setClickListener and taken by b.
 */
package com.free.pangolinvpn.binding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import com.free.pangolinvpn.R;
import com.mixiaoxiao.smoothcompoundbutton.SmoothSwitch;

/**
 * Binding of activity_setting: back, the five switches and the protect row take the click
 * listener.
 */
public class SettingBinding extends ViewBindingBase {

  /**
   * Slots run 1 to 7, so the 8 passed to mapBindings must stay one above the highest slot; a new
   * view needs both a new slot and a larger count.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.img_back_settings, 1);
    sViewsWithIds.put(R.id.rel_protect_dialog, 2);
    sViewsWithIds.put(R.id.switch_btn_boot, 3);
    sViewsWithIds.put(R.id.switch_btn_turn_off_vpn_during_device_sleep, 4);
    sViewsWithIds.put(R.id.unsecured_switch_btn, 5);
    sViewsWithIds.put(R.id.swifi_switch_btn, 6);
    sViewsWithIds.put(R.id.switch_btn_mobile_networks, 7);
  }

  private final View[] clickViews;

  public final SmoothSwitch switchBtnBoot;

  public final SmoothSwitch switchBtnTurnOffVpnDuringDeviceSleep;

  public final SmoothSwitch unsecuredSwitchBtn;

  public final SmoothSwitch swifiSwitchBtn;

  public final SmoothSwitch switchBtnMobileNetworks;

  private View.OnClickListener mClickListener;

  /**
   * -1 has bit 0 set, so the first b pass applies the listener, null if none was set yet.
   */
  private long dirtyFlags = -1;

  public SettingBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private SettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.switchBtnBoot = (SmoothSwitch) bindings[3];
    this.switchBtnTurnOffVpnDuringDeviceSleep = (SmoothSwitch) bindings[4];
    this.unsecuredSwitchBtn = (SmoothSwitch) bindings[5];
    this.swifiSwitchBtn = (SmoothSwitch) bindings[6];
    this.switchBtnMobileNetworks = (SmoothSwitch) bindings[7];
    this.clickViews = new View[] {(View) bindings[1], (View) bindings[2], switchBtnBoot,
        switchBtnTurnOffVpnDuringDeviceSleep, unsecuredSwitchBtn, swifiSwitchBtn,
        switchBtnMobileNetworks};
    a(root);
  }

  public void setClickListener(View.OnClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    super.e();
  }

  @Override
  public boolean c() {
    synchronized(this) {
        return dirtyFlags != 0;
    }
  }

  @Override
  protected void b() {
    long dirtyFlags = 0;
    // Copy and clear happen under one lock, so a listener set while the loop runs is flagged again
    // and applied on the next pass.
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
        for (View view : clickViews) {
            view.setOnClickListener(mClickListener);
        }
    }
  }
}
