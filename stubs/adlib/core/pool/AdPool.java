// Stand-in for the ad library's pool (adlib.core.pool.AdPool): loaded ads cached per key, taken out
// oldest first.
package adlib.core.pool;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public class AdPool {
    private static AdPool instance;
    private final Map<String, Deque<CachedAd>> ads = new HashMap<>();

    public static synchronized AdPool getInstance() {
        if (instance == null) {
            instance = new AdPool();
        }
        return instance;
    }

    public synchronized void put(CachedAd ad) {
        Deque<CachedAd> cached = ads.get(ad.getAdId().getKey());
        if (cached == null) {
            cached = new ArrayDeque<>();
            ads.put(ad.getAdId().getKey(), cached);
        }
        cached.addLast(ad);
    }

    /** Takes the oldest ad cached under this key, or null. */
    public synchronized CachedAd getAd(String key) {
        Deque<CachedAd> cached = ads.get(key);
        return cached == null ? null : cached.pollFirst();
    }

    public synchronized int getCount(String key) {
        Deque<CachedAd> cached = ads.get(key);
        return cached == null ? 0 : cached.size();
    }
}
