// Part of the ad library stand-in (adlib.core.pool): ads are served over the network, so a load
// fails without one.
package adlib.core.pool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class AdNetwork {
    static boolean isUp(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
