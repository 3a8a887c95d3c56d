/*
 * Sets up ads and hands out a shared AdManager instance. init stores both unit IDs in companion
 * fields, sets the provider authority, starts the MoPub SDK, enables ScreenState, registers a
 * receiver for screen-on, screen-off and user-present broadcasts, and then loads config. Banners
 * go into AdPool through loadAd and come out through getAdView. Interstitials are loaded by showAd
 * and displayed by tryShowAd. Both retrieval paths look up AdPool by AdId.getKey(). When the AdId
 * asks for auto-reload, they start a new load right after using a cached ad, so the pool is
 * refilled for the next request.
 */
package com.elviro

import adlib.core.AdId
import adlib.core.LoadInfo
import adlib.core.pool.AdPool
import adlib.core.pool.BannerLoader
import adlib.core.pool.CachedAd
import adlib.core.pool.CachedBanner
import adlib.core.pool.CachedInterstitial
import adlib.core.pool.InterstitialLoader
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Process
import android.view.View
import com.baron.MPSharedPreferences.ProviderConfig
import com.alvanex.Logger
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.SdkInitializationListener
import com.elviro.config.ConfigLoader
import com.elviro.screen.ScreenReceiver
import com.elviro.screen.ScreenState

class AdManager(private val context: Context) {
    /**
     * The IDs go into companion fields, so every AdManager instance shares them. The SDK
     * configuration takes bannerID as its unit ID, while the interstitial ID is only stored.
     */
    fun init(bannerID: String, interstitialID: String) {
        AdManager.bannerId = bannerID
        AdManager.interstitialId = interstitialID
        ProviderConfig.setAuthority(context, context.getPackageName() + ".mpconfigprovider")
        val sdkConfiguration = SdkConfiguration.Builder(bannerId).build()
        MoPub.initializeSdk(context, sdkConfiguration, InitLogger)
        ScreenState.setEnabled(true)
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_SCREEN_ON)
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF)
        intentFilter.addAction(Intent.ACTION_USER_PRESENT)
        context.registerReceiver(ScreenReceiver(), intentFilter)
        refreshConfig()
    }

    fun refreshConfig() {
        Logger.debug("lihua", "${processName}  refreshConfig")
        ConfigLoader.load(context, false)
    }

    /**
     * Matches Process.myPid() against the running-process list. Returns an empty string when no
     * entry matches or when the lookup throws, including when the list itself is null.
     */
    val processName: String
        get() {
            try {
                val pid: Int = Process.myPid()
                val am: ActivityManager =
                    context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                for (process: ActivityManager.RunningAppProcessInfo in am.getRunningAppProcesses()) {
                    if (process.pid == pid) {
                        return process.processName;
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

    fun loadAd(loadInfo: LoadInfo) {
        BannerLoader(context, loadInfo).load()
    }

    /**
     * Returns null when the pool holds nothing under this key or the cached ad is not a banner.
     * With auto-reload, the follow-up load reuses this banner's extra, so the next banner is
     * requested with the same parameters.
     */
    fun getAdView(uAdid: AdId): View? {
        val ad: CachedAd? = AdPool.getInstance().getAd(uAdid.getKey())
        if (ad != null && ad is CachedBanner) {
            val banner: CachedBanner = ad as CachedBanner
            val adView: View? = banner.getView(context)
            if (uAdid.isAutoReload()) {
                loadAd(LoadInfo(uAdid, banner.getExtra()))
            }
            return adView
        }
        return null
    }

    fun showAd(activity: Activity, uAdid: AdId) {
        InterstitialLoader(activity, uAdid).load()
    }

    /**
     * Returns true only after showing a cached interstitial. A false result means nothing was
     * shown and no load was started, so the caller can use showAd to fetch one.
     */
    fun tryShowAd(activity: Activity, uAdid: AdId): Boolean {
        val ad: CachedAd? = AdPool.getInstance().getAd(uAdid.getKey())
        if (ad != null && ad is CachedInterstitial) {
            val interstitial: CachedInterstitial = ad as CachedInterstitial
            interstitial.show();
            if (uAdid.isAutoReload()) {
                showAd(activity, uAdid)
            }
            return true
        }
        return false
    }

    /**
     * Counts pooled ads under the key without checking their type, so true does not promise that
     * getAdView or tryShowAd will find a matching ad.
     */
    fun hasAd(uAdid: AdId): Boolean {
        return AdPool.getInstance().getCount(uAdid.getKey()) > 0
    }

    companion object {
        private var bannerId = ""
        private var interstitialId = ""

        private var inst: AdManager? = null

        /**
         * Synchronized so concurrent first calls build only one instance. The first caller's
         * context is stored as given, and later contexts are ignored.
         */
        @Synchronized
        fun getInstance(context: Context): AdManager {
            if (inst == null) {
                inst = AdManager(context)
            }
            return inst!!
        }
    }

    private object InitLogger : SdkInitializationListener {
        override fun onInitializationFinished() {
            Logger.debug("lihua", "SdkInitializationListener")
        }
    }
}
