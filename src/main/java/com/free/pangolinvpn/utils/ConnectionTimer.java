/*
 * Keeps two second counters in static fields, each driven by a self-reposting runnable on one
 * shared Handler. startTimer drives the elapsed counter. startConnectedTimer drives the connected
 * counter and also logs connection time every five minutes. Each start method resets its counter
 * and removes its own pending runnables before posting, so repeated starts do not stack extra
 * ticks.
 */
package com.free.pangolinvpn.utils;

import java.util.concurrent.TimeUnit;

public final class ConnectionTimer {
    private final static int RUN_EVERY_MS = 1000;
    /**
     * All state is static, so this instance and every caller see the same counters.
     */
    public static final ConnectionTimer shared = new ConnectionTimer();

    private static int count;

    private static long elapsedSeconds;
    private static long connectedSeconds;
    /**
     * Created with the looper of the thread that first loads this class, which must have one;
     * every runnable below runs on that thread.
     */
    private static final android.os.Handler handler = new android.os.Handler();

    private static final Runnable elapsedTimer = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, RUN_EVERY_MS);
            shared.setElapsedSeconds(shared.getElapsedSeconds() + 1);
        }
    };

    private static final Runnable conTimeLogger = new Runnable() {
        @Override
        public void run() {
            // The first run comes five minutes after startConnectedTimer and then every five
            // minutes.
            handler.postDelayed(this, TimeUnit.MINUTES.toMillis(5L));
            ConnectionManager.getInstance().logConTime();
        }
    };

    private static final Runnable counterTimer = new Runnable() {
        @Override
        public void run() {
            // Adds one per second, so connectedSeconds counts seconds.
            shared.setConnectedSeconds(shared.getConnectedSeconds() + 1);
            handler.postDelayed(this, RUN_EVERY_MS);
        }
    };

    private ConnectionTimer() {
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }

    public final void setElapsedSeconds(long value) {
        elapsedSeconds = value;
    }

    public final long getElapsedSeconds() {
        return elapsedSeconds;
    }

    public final void startTimer() {
        // Zeroing the counter and removing any queued tick first means a second call restarts from
        // 0 at one tick per second rather than two.
        elapsedSeconds = 0;
        handler.removeCallbacks(elapsedTimer);
        handler.postDelayed(elapsedTimer, RUN_EVERY_MS);
    }

    public final void stopAllTimers() {
        // A null token removes every pending callback on this handler, the connected-time timers
        // included.
        handler.removeCallbacksAndMessages(null);
    }



    public final void setConnectedSeconds(long value) {
        connectedSeconds = value;
    }

    public final long getConnectedSeconds() {
        return connectedSeconds;
    }

    public final void startConnectedTimer() {
        connectedSeconds = 0;
        handler.removeCallbacks(conTimeLogger);
        handler.removeCallbacks(counterTimer);
        handler.postDelayed(conTimeLogger, TimeUnit.MINUTES.toMillis(5L));
        handler.postDelayed(counterTimer, RUN_EVERY_MS);
    }


    /**
     * Leaves connectedSeconds at its last value and leaves the elapsed timer running; only
     * stopAllTimers halts both.
     */
    public final void stopConnectedTimer() {
        handler.removeCallbacks(conTimeLogger);
        handler.removeCallbacks(counterTimer);
    }

}
