/*
 * Sets up AdManager with the banner and interstitial ids in the constructor, then shows
 * interstitials on request through the same manager. The two one-letter overrides take the outcome
 * of an ad and forward it to ConnectionManager: one with a result code and the ad type, the other
 * with the type of an ad that failed.
 */
package com.free.pangolinvpn.ad;

import android.app.Activity;
import android.app.Application;

import com.elviro.AdManager;
import com.free.pangolinvpn.base.BaseViewModel;
import com.free.pangolinvpn.utils.ConnectionManager;

import adlib.core.AdId;

/**
 * Shows the app's interstitial ads through AdManager and records what became of each one.
 */
public class MyAdvertisement extends BaseViewModel<String> implements f.a_2.a_3, f.a_2.b_2 {

    private static final String BANNER_AD = "banner_ad";
    private static final String INTERSTITIAL_AD = "interstitial_ad";

    /**
     * Cleared when the user leaves with the home key; no ad shows after that.
     */
    public boolean adEnabled = true;

    public MyAdvertisement(Application application) {
        super(application);
        AdManager.Companion.getInstance(application).init(BANNER_AD, INTERSTITIAL_AD);
    }

    /**
     * Shows the cached ad of this type; when none is cached, one is loaded for the next time.
     */
    public void showAd(Activity context, Activity activity, String type) {
        if (!adEnabled) return;
        AdManager adManager = AdManager.Companion.getInstance(context);
        AdId adId = new AdId(type, true);
        // tryShowAd goes first; only when it returns false is showAd called with the same activity
        // and AdId.
        if (!adManager.tryShowAd(activity, adId)) {
            adManager.showAd(activity, adId);
        }
    }

    @Override
    public void a(int code, String type) {
        ConnectionManager.getInstance().logAdExhibition(code, type);
    }

    @Override
    public void a(String type) {
        ConnectionManager.getInstance().logAdFailed(type);
    }
}
