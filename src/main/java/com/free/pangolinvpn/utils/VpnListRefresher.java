package com.free.pangolinvpn.utils;

import com.free.pangolinvpn.network.model.VpnList2;

public final class VpnListRefresher {
    /**
     * Shared by all calls, so two overlapping loads would count each other's answers.
     */
    private static int connectAttempts;
    /**
     * The list of a source that has answered with success, kept until both have answered.
     */
    private static VpnList2 loadedList;

    public static final int getConnectAttempts() {
        return connectAttempts;
    }

    public static final void setConnectAttempts(int attempts) {
        connectAttempts = attempts;
    }

    // Reports to the listener only after both sources have answered.
    public static final void loadVpnList(final VpnListFetcher.VpnListCallback listener) {
        final VpnListFetcher vpnListFetcher = new VpnListFetcher();
        vpnListFetcher.fetchVpnList((VpnListFetcher.VpnListCallback)(new VpnListFetcher.VpnListCallback() {
            @Override
            public void onSuccess(VpnList2 volleyData) {
                // The first answer raises the count to 1 and is kept; the second raises it to 2,
                // is passed on, and resets the count to 0. The listener therefore gets the later
                // success, and a failure only when neither source succeeded.
                loadedList = volleyData;
                setConnectAttempts(getConnectAttempts() + 1);
                if (getConnectAttempts() >= 2) {
                    listener.onSuccess(volleyData);
                    setConnectAttempts(0);
                    loadedList = null;
                }

            }

            @Override
            public void onError(Throwable t) {
                setConnectAttempts(getConnectAttempts() + 1);
                if (getConnectAttempts() >= 2) {
                    if (loadedList != null) {
                        listener.onSuccess(loadedList);
                    } else {
                        listener.onError(t);
                    }
                    setConnectAttempts(0);
                    loadedList = null;
                }

            }
        }));
        vpnListFetcher.fetchFirebaseVpnList((VpnListFetcher.VpnListCallback)(new VpnListFetcher.VpnListCallback() {
            @Override
            public void onSuccess(VpnList2 firebaseData) {
                loadedList = firebaseData;
                setConnectAttempts(getConnectAttempts() + 1);
                if (getConnectAttempts() >= 2) {
                    listener.onSuccess(firebaseData);
                    setConnectAttempts(0);
                    loadedList = null;
                }

            }

            @Override
            public void onError(Throwable t) {
                setConnectAttempts(getConnectAttempts() + 1);
                if (getConnectAttempts() >= 2) {
                    if (loadedList != null) {
                        listener.onSuccess(loadedList);
                    } else {
                        listener.onError(t);
                    }
                    setConnectAttempts(0);
                    loadedList = null;
                }

            }
        }));
    }
}
