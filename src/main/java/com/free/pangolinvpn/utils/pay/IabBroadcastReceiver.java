/*
 * Forwards every received broadcast, whatever its intent, to one listener callback; onReceive
 * ignores context and intent, and does nothing while no listener is held.
 */
package com.free.pangolinvpn.utils.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver to notify of in-app billing events.
 */
public class IabBroadcastReceiver extends BroadcastReceiver {

    /**
     * Listener to be notified when we receive broadcast intents.
     */
    public interface IabBroadcastListener {
        void onBroadcastReceived();
    }

    private IabBroadcastListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onBroadcastReceived();
        }
    }
}
