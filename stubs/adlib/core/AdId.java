// Stand-in for the ad library's ad id (adlib.core.AdId): the key an ad is cached under in the pool
// and whether taking it starts a new load for the same key.
package adlib.core;

public class AdId {
    private final String key;
    private final boolean autoReload;

    public AdId(String key, boolean autoReload) {
        this.key = key;
        this.autoReload = autoReload;
    }

    public String getKey() {
        return key;
    }

    public boolean isAutoReload() {
        return autoReload;
    }
}
