// Stand-in for the MoPub ad SDK (com.mopub.common.MoPub). Ads are a service this machine does not
// reach: starting the SDK keeps its configuration and tells the listener that it has started.
package com.mopub.common;

import android.content.Context;

public class MoPub {
    private static SdkConfiguration configuration;

    public static void initializeSdk(Context context, SdkConfiguration sdkConfiguration,
                                     SdkInitializationListener listener) {
        configuration = sdkConfiguration;
        if (listener != null) {
            listener.onInitializationFinished();
        }
    }
}
