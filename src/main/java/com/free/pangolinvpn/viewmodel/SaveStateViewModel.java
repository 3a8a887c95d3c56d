/*
 * Adds a process-wide handle on the VPN state service to BaseViewModel and exposes the base live
 * data as cached data.
 */
package com.free.pangolinvpn.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.free.pangolinvpn.base.BaseViewModel;

import org.strongswan.android.logic.VpnStateService;

/**
 * A view model whose data is kept in the live data of BaseViewModel. The bound VPN state service
 * is shared process-wide: MainActivityViewModel sets it on bind and clears it on disconnect.
 */
public class SaveStateViewModel<T> extends BaseViewModel<T> {
    public static VpnStateService vpnStateService;

    public SaveStateViewModel(Application application) {
        super(application);
    }

    public static VpnStateService.State getState() {
        // Throws NullPointerException when no service is bound, so callers must check
        // vpnStateService first.
        return vpnStateService.getState();
    }

    public MutableLiveData<T> getCachedData() {
        return ensureLiveData();
    }
}
