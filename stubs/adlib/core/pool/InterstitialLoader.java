// Stand-in for the ad library's interstitial loader (adlib.core.pool.InterstitialLoader): loads an
// interstitial for the activity into the pool; without a network the load fails and the f.a_2
// listeners are told.
package adlib.core.pool;

import android.app.Activity;

import adlib.core.AdId;

public class InterstitialLoader {
    private final Activity activity;
    private final AdId adId;

    public InterstitialLoader(Activity activity, AdId adId) {
        this.activity = activity;
        this.adId = adId;
    }

    public void load() {
        if (AdNetwork.isUp(activity)) {
            AdPool.getInstance().put(new CachedInterstitial(adId, activity));
        } else {
            f.a_2.d(adId.getKey());
        }
    }
}
