package com.free.pangolinvpn.utils;

import com.free.pangolinvpn.network.model.VpnList;

public final class VpnListRefresher {
    /**
     * Shared by all calls, so two overlapping loads would count each other's answers.
     */
    private static int answerCount;
    /**
     * The list of a source that has answered with success, kept until both have answered.
     */
    private static VpnList loadedList;

    public static final int getAnswerCount() {
        return answerCount;
    }

    public static final void setAnswerCount(int count) {
        answerCount = count;
    }

    // Reports to the listener only after both sources have answered.
    public static final void loadVpnList(final VpnListFetcher.VpnListCallback listener) {
        final VpnListFetcher vpnListFetcher = new VpnListFetcher();
        vpnListFetcher.fetchVpnList(new VpnListFetcher.VpnListCallback() {
            @Override
            public void onSuccess(VpnList apiData) {
                // The first answer raises the count to 1 and is kept; the second raises it to 2,
                // is passed on, and resets the count to 0. The listener therefore gets the later
                // success, and a failure only when neither source succeeded.
                loadedList = apiData;
                setAnswerCount(getAnswerCount() + 1);
                if (getAnswerCount() >= 2) {
                    listener.onSuccess(apiData);
                    setAnswerCount(0);
                    loadedList = null;
                }

            }

            @Override
            public void onError(Throwable t) {
                setAnswerCount(getAnswerCount() + 1);
                if (getAnswerCount() >= 2) {
                    if (loadedList != null) {
                        listener.onSuccess(loadedList);
                    } else {
                        listener.onError(t);
                    }
                    setAnswerCount(0);
                    loadedList = null;
                }

            }
        });
        vpnListFetcher.fetchFirebaseVpnList(new VpnListFetcher.VpnListCallback() {
            @Override
            public void onSuccess(VpnList firebaseData) {
                loadedList = firebaseData;
                setAnswerCount(getAnswerCount() + 1);
                if (getAnswerCount() >= 2) {
                    listener.onSuccess(firebaseData);
                    setAnswerCount(0);
                    loadedList = null;
                }

            }

            @Override
            public void onError(Throwable t) {
                setAnswerCount(getAnswerCount() + 1);
                if (getAnswerCount() >= 2) {
                    if (loadedList != null) {
                        listener.onSuccess(loadedList);
                    } else {
                        listener.onError(t);
                    }
                    setAnswerCount(0);
                    loadedList = null;
                }

            }
        });
    }
}
