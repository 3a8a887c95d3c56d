// Stand-in for the MoPub ad SDK (com.mopub.common.SdkInitializationListener): told when the SDK
// has started.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
