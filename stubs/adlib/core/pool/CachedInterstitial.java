// Stand-in for the ad library's cached interstitial (adlib.core.pool.CachedInterstitial): a loaded
// full-screen ad for one activity. Showing it tells the f.a_2 listeners whether it could be shown
// (not once its activity has gone).
package adlib.core.pool;

import android.app.Activity;

import adlib.core.AdId;

public class CachedInterstitial extends CachedAd {
    private final Activity activity;

    public CachedInterstitial(AdId adId, Activity activity) {
        super(adId);
        this.activity = activity;
    }

    public void show() {
        boolean shown = !activity.isFinishing() && !activity.isDestroyed();
        f.a_2.c(shown ? 0 : 1, getAdId().getKey());
    }
}
