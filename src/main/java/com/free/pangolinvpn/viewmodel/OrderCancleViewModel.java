/*
 * Holds no state or logic of its own; it only passes the Application to BaseViewModel.
 */
package com.free.pangolinvpn.viewmodel;

import android.app.Application;

import com.free.pangolinvpn.base.BaseViewModel;

public final class OrderCancleViewModel extends BaseViewModel<String> {
    public OrderCancleViewModel(Application application) {
        super(application);
    }
}
