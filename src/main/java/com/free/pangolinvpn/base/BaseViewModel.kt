/*
 * Base view model that hands observers one MutableLiveData, lets subclasses post results to it,
 * and keeps the in-app billing interface while its service is bound. bindBillingService must come
 * before unbindBillingService, as both use the same ServiceConnection.
 */
package com.free.pangolinvpn.base

import android.app.Activity
import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.android.vending.billing.IInAppBillingService
import com.free.pangolinvpn.settings.VpnPrefs

open class BaseViewModel<T>(application: Application) : AndroidViewModel(application) {
    var billingService: IInAppBillingService? =null
        private set
    val toastType = "toast"

    @Synchronized
    fun ensureLiveData(): MutableLiveData<T> {
        if (liveData == null) {
            liveData = MutableLiveData<T>()
        }
        return liveData as MutableLiveData<T>
    }

    protected fun postResult(value: T) {
        if (liveData != null)
            // postValue works from any thread and delivers on the main thread, keeping only the
            // latest value if several arrive first.
            liveData!!.postValue(value)
    }

    private var serviceConnection = object : ServiceConnection{
        override fun onServiceDisconnected(name: ComponentName) {
            billingService = null
        }

        // billingService stays null until this asynchronous callback runs, so callers must check
        // it.
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            billingService = IInAppBillingService.Stub.asInterface(service)
        }

    }

    fun bindBillingService(context: Context){
        val serviceIntent =
            Intent("com.android.vending.billing.InAppBillingService.BIND")
        serviceIntent.setPackage("com.android.vending")
        context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    fun unbindBillingService(context: Activity){
        // Android throws IllegalArgumentException if this connection is not currently bound.
        context.unbindService(serviceConnection)
    }

    // True when either stored value is empty or the text "null".
    fun isVpnDataMissing(): Boolean {
        return VpnPrefs.getVpnList() == "" || VpnPrefs.getVpnList() == "null" ||
                VpnPrefs.getAccountVpn() == "" || VpnPrefs.getAccountVpn() == "null"
    }

    var liveData : MutableLiveData<T>? = MutableLiveData();
}
