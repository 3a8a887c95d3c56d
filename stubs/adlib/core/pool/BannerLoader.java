// Stand-in for the ad library's banner loader (adlib.core.pool.BannerLoader): loads a banner into
// the pool; without a network the load fails and the f.a_2 listeners are told.
package adlib.core.pool;

import android.content.Context;

import adlib.core.LoadInfo;

public class BannerLoader {
    private final Context context;
    private final LoadInfo loadInfo;

    public BannerLoader(Context context, LoadInfo loadInfo) {
        this.context = context;
        this.loadInfo = loadInfo;
    }

    public void load() {
        if (AdNetwork.isUp(context)) {
            AdPool.getInstance().put(new CachedBanner(loadInfo.getAdId(), loadInfo.getExtra()));
        } else {
            f.a_2.d(loadInfo.getAdId().getKey());
        }
    }
}
