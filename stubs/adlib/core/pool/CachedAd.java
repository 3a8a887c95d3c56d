// Stand-in for the ad library's cached ad (adlib.core.pool.CachedAd): a loaded ad waiting in the pool.
package adlib.core.pool;

import adlib.core.AdId;

public abstract class CachedAd {
    private final AdId adId;

    protected CachedAd(AdId adId) {
        this.adId = adId;
    }

    public AdId getAdId() {
        return adId;
    }
}
