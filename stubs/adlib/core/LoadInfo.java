// Stand-in for the ad library's load request (adlib.core.LoadInfo): which ad to load and the extra
// data that goes with it.
package adlib.core;

import android.os.Bundle;

public class LoadInfo {
    private final AdId adId;
    private final Bundle extra;

    public LoadInfo(AdId adId, Bundle extra) {
        this.adId = adId;
        this.extra = extra;
    }

    public AdId getAdId() {
        return adId;
    }

    public Bundle getExtra() {
        return extra;
    }
}
