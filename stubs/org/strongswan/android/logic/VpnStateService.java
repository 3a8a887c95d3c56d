// Stand-in for the strongSwan VPN client's bound state service
// (org.strongswan.android.logic.VpnStateService). The VPN engine is a device that this machine
// does not have: connect(...) takes the profile bundle that VpnProfileManager builds and walks the
// states a real connection walks (DISABLED -> CONNECTING -> CONNECTED, or an error when the gateway
// or the credentials are missing), l() disconnects back to DISABLED. Every change of state, error
// state or status is told to the registered listeners on the main looper.
package org.strongswan.android.logic;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.strongswan.android.a.a_2;

public class VpnStateService extends Service {

    public enum State {
        DISABLED,
        CONNECTING,
        CONNECTED,
        DISCONNECTING
    }

    public enum ErrorState {
        NO_ERROR,
        AUTH_FAILED,
        UNREACHABLE,
        GENERIC_ERROR
    }

    /** Status value of a slow-speed report from the engine. */
    public static final int STATUS_SLOW_SPEED = 8;

    public interface VpnStateListener {
        void stateChanged();
    }

    public class LocalBinder extends Binder {
        public VpnStateService getService() {
            return VpnStateService.this;
        }
    }

    /** Connectivity receiver: losing the network drops a running connection with an error. */
    public class c_2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (watchNetwork && intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)
                    && (state == State.CONNECTING || state == State.CONNECTED)) {
                fail(ErrorState.UNREACHABLE);
            }
        }
    }

    private final IBinder binder = new LocalBinder();
    private final List<VpnStateListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private State state = State.DISABLED;
    private ErrorState error = ErrorState.NO_ERROR;
    private a_2 profile;
    private int connectCount;
    private int status;
    private boolean notifyUser;
    private boolean watchNetwork;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void registerListener(VpnStateListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(VpnStateListener listener) {
        listeners.remove(listener);
    }

    public State getState() {
        return state;
    }

    public State i() {
        return state;
    }

    public ErrorState j() {
        return error;
    }

    /** String resource of the failure reason: the app's "error_<state>" string if it has one. */
    public int k() {
        int id = getResources().getIdentifier("error_" + error.name().toLowerCase(), "string", getPackageName());
        return id != 0 ? id : android.R.string.unknownName;
    }

    /** Counter kept for the app (its successful connections). */
    public int a() {
        return connectCount;
    }

    public void a(int count) {
        connectCount = count;
    }

    /** Engine status; STATUS_SLOW_SPEED after a slow-speed report. */
    public int b() {
        return status;
    }

    public void b(int status) {
        this.status = status;
    }

    public void b(boolean notifyUser) {
        this.notifyUser = notifyUser;
    }

    /** Whether the connectivity receiver watches the network. */
    public void c(boolean watchNetwork) {
        this.watchNetwork = watchNetwork;
    }

    /** Clears the error state and the status before a new connection. */
    public void e() {
        status = 0;
        setError(ErrorState.NO_ERROR);
    }

    public a_2 f() {
        return profile;
    }

    /** Disconnects: DISCONNECTING now, DISABLED once the engine has stopped. */
    public void l() {
        if (state == State.DISABLED) {
            return;
        }
        setState(State.DISCONNECTING);
        handler.post(() -> setState(State.DISABLED));
    }

    /** The user ends the connection: nothing of it counts as a failure. */
    public void n() {
        status = 0;
        setError(ErrorState.NO_ERROR);
    }

    /**
     * Connects with the profile bundle (keys _uuid, username, password, REQUIRES_PASSWORD,
     * PROFILE_NAME, gateway, remote_id). fromScratch starts clean, dropping an earlier error.
     */
    public void connect(Bundle profileInfo, boolean fromScratch) {
        if (fromScratch) {
            e();
        }
        boolean requiresPassword = profileInfo.getBoolean("REQUIRES_PASSWORD");
        final a_2 connecting = new a_2();
        connecting.a(UUID.fromString(profileInfo.getString("_uuid")));
        connecting.a(requiresPassword ? org.strongswan.android.a.c_2.IKEV2_EAP : org.strongswan.android.a.c_2.IKEV2_CERT);
        connecting.b(profileInfo.getString("username"));
        connecting.c(profileInfo.getString("password"));
        connecting.d(profileInfo.getString("PROFILE_NAME"));
        connecting.a(profileInfo.getString("gateway"));
        profile = connecting;
        handler.removeCallbacksAndMessages(null);
        setState(State.CONNECTING);
        handler.post(() -> {
            if (TextUtils.isEmpty(connecting.d())) {
                fail(ErrorState.UNREACHABLE);
            } else if (requiresPassword && (TextUtils.isEmpty(connecting.h()) || TextUtils.isEmpty(connecting.i()))) {
                fail(ErrorState.AUTH_FAILED);
            } else {
                setState(State.CONNECTED);
            }
        });
    }

    /** The engine reports a slow connection: status STATUS_SLOW_SPEED, told to the listeners. */
    public void reportSlowSpeed() {
        status = STATUS_SLOW_SPEED;
        notifyListeners();
    }

    private void fail(ErrorState reason) {
        error = reason;
        state = State.DISABLED;
        notifyListeners();
    }

    private void setState(State newState) {
        if (state != newState) {
            state = newState;
            notifyListeners();
        }
    }

    private void setError(ErrorState newError) {
        if (error != newError) {
            error = newError;
            notifyListeners();
        }
    }

    private void notifyListeners() {
        for (VpnStateListener listener : new ArrayList<>(listeners)) {
            listener.stateChanged();
        }
    }
}
