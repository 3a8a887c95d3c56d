// Stand-in for the ad library's cached banner (adlib.core.pool.CachedBanner): a loaded banner and
// the extra it was loaded with; its view is a plain labelled view.
package adlib.core.pool;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import adlib.core.AdId;

public class CachedBanner extends CachedAd {
    private final Bundle extra;

    public CachedBanner(AdId adId, Bundle extra) {
        super(adId);
        this.extra = extra;
    }

    public View getView(Context context) {
        TextView view = new TextView(context);
        view.setText(getAdId().getKey());
        return view;
    }

    public Bundle getExtra() {
        return extra;
    }
}
