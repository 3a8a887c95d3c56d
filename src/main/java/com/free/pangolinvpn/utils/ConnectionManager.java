/*
 * Records app usage, connection attempts, ad display results, purchases and menu taps as Firebase
 * Analytics events, reached through one lazily created shared instance. Device and app details
 * come from AppVersionCode, time strings from TimeUtil, and connection state from shared static
 * fields such as ServerListLoader.selectedIp, CountryFlags.countryAlias, ConnectionTimer.shared
 * and VipPrefs, each read when the event is logged. The private logEvent funnel turns a null
 * Bundle into an empty one before the Firebase call, and every builder chain in this class ends
 * with send(). Many events add a "mix" parameter that packs several of their values into one
 * comma-separated string. No call order is required, because the Firebase handle is fetched on the
 * first event.
 */
package com.free.pangolinvpn.utils;

import android.os.Bundle;

import com.alvanex.Logger;
import com.free.pangolinvpn.application.MyApplication;
import com.free.pangolinvpn.settings.VipPrefs;
import com.free.pangolinvpn.cloud.utils.ConfigStore;
import com.free.pangolinvpn.connect.VpnProfileManager;
import com.free.pangolinvpn.network.model.VpnList;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends Firebase Analytics events. Each method either fills a Bundle and passes it to logEvent, or
 * fills an AnalyticsEvent built by newEventBuilder. Many events store AppVersionCode.getLanguage()
 * under the "country" key. Only getCountry gives a value based on the network operator or the
 * server list.
 */
public class ConnectionManager {
    /**
     * Static, so every ConnectionManager shares one handle; it stays null until
     * getFirebaseAnalytics first runs.
     */
    private static FirebaseAnalytics firebaseAnalytics;
    /**
     * Holds the single ConnectionManager handed out by getInstance.
     */
    private volatile static ConnectionManager instance;

    /**
     * The first call creates the object and later calls return that same one. Callers in this
     * class, such as logNewFailedGetVpnList, use it to reach getCountry.
     */
    public static ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    /**
     * Creates the FirebaseAnalytics handle from the application object on first use, so a class
     * that never logs never touches Firebase.
     */
    private FirebaseAnalytics getFirebaseAnalytics() {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(MyApplication.getInstance());
        }
        return firebaseAnalytics;
    }

    public void logPayVipSuccess(String commodityId) {
        // pay_vip_success
        Bundle bundle = new Bundle();

        // The value is the language, a comma, then TimeUtil's hour string. For example, if
        // getLanguage returns "en", the value starts with "en,". The commodityId argument does not
        // go into the bundle.
        bundle.putString("pay_vip_success", AppVersionCode.getLanguage() + "," + TimeUtil.getHourString());
        logEvent("pay_vip_success", bundle);
    }

    /**
     * Sends "click_1_year" with the getCountry result under a key of the same name.
     */
    public void logClick1Year() {
        Bundle bundle = new Bundle();
        bundle.putString("click_1_year", getCountry());

        logEvent("click_1_year", bundle);
    }

    /**
     * Builds exactly the same event as logClick1Year, with the same name, key and getCountry
     * value, so the two calls cannot be told apart in the data.
     */
    public void logClick1YearCountry() {
        Bundle bundle = new Bundle();
        bundle.putString("click_1_year", getCountry());

        logEvent("click_1_year", bundle);
    }

    /**
     * Uses the plain language, not getCountry, even though the neighbouring click events use
     * getCountry.
     */
    public void logClickFree() {
        Bundle bundle = new Bundle();
        bundle.putString("click_free", AppVersionCode.getLanguage());

        logEvent("click_free", bundle);
    }

    public void logMonthCancelled() {
        // month_cancelled
        Bundle bundle = new Bundle();
        bundle.putString("country", AppVersionCode.getLanguage());

        logEvent("month_cancelled", bundle);
    }

    public void logTechnicalSupport() {
        // technical_support
        Bundle bundle = new Bundle();
        bundle.putString("country", AppVersionCode.getLanguage());

        logEvent("technical_support", bundle);
    }

    public void logYearRenew() {
        // year_renew
        Bundle bundle = new Bundle();
        bundle.putString("country", AppVersionCode.getLanguage());

        logEvent("year_renew", bundle);
    }

    public void logYearUpgrade() {
        // year_upgrade
        Bundle bundle = new Bundle();
        bundle.putString("country", AppVersionCode.getLanguage());

        logEvent("year_upgrade", bundle);
    }

    /**
     * "country" here comes from getCountry, so it may hold an operator name, the VPN list country
     * or a "language:" prefixed value. Events that store the raw language under the same key give
     * a different format.
     */
    public void logOpenPayPage() {
        // open_pay_page
        Bundle bundle = new Bundle();
        bundle.putString("country", getCountry());

        logEvent("open_pay_page", bundle);
    }

    public void logClickVipButton(String commodityId) {
        // click_vip_button
        Bundle bundle = new Bundle();
        // Value is getCountry, a comma, then commodityId. For example, with no operator, no list
        // country, language "en" and commodityId "c1", the value is "language:en,c1".
        bundle.putString("click_vip_button", getCountry() + "," + commodityId);

        logEvent("click_vip_button", bundle);
    }

    public void logClickVipSliderButton() {
        // click_vip_slider_button
        Bundle bundle = new Bundle();
        bundle.putString("click_vip_slider_button", getCountry());

        logEvent("click_vip_slider_button", bundle);
    }

    public void logClickPayTryVip() {
        // click_pay_try_vip
        Bundle bundle = new Bundle();
        bundle.putString("click_pay_try_vip", getCountry());

        logEvent("click_pay_try_vip", bundle);
    }

    /**
     * All event methods here funnel through this method. Every caller shown passes a new Bundle,
     * so the null check only guards future callers.
     */
    private void logEvent(String key, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The event name is passed through unchanged here. Only logEventWithParams strips spaces
        // first.
        getFirebaseAnalytics().logEvent(key, bundle);
    }

    /**
     * Sends a broad device snapshot plus the measured time and speed, together with the server IP
     * that was selected at the moment of logging.
     */
    public void logConnectTime(String connectTime, String currentSpeed) {
        Bundle bundle = new Bundle();
        bundle.putString("application_id", "" + getFirebaseAnalytics().a());
        bundle.putString("connect_time", connectTime);
        bundle.putString("current_time", TimeUtil.getDateTimeString());
        bundle.putString("model", AppVersionCode.getModel());
        bundle.putString("net_brand", AppVersionCode.getNetBrand(MyApplication.getInstance()));
        bundle.putString("net_operator", AppVersionCode.getNetOperator(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());
        // currentSpeed must be a decimal integer string. Otherwise Integer.valueOf throws
        // NumberFormatException and no event is sent. It is stored as an int, unlike the other
        // values here.
        bundle.putInt("net_speed", Integer.valueOf(currentSpeed));
        bundle.putString("country", AppVersionCode.getLanguage());
        // Reads the shared static ServerListLoader.selectedIp as it is now, so a later server
        // switch before this call changes the logged IP.
        bundle.putString("ip", ServerListLoader.selectedIp);
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));
        // Example: language "en" and connectTime "42" give "en,42".
        bundle.putString("mix", AppVersionCode.getLanguage() + "," + connectTime);

        logEvent("connect_time", bundle);
    }

    /**
     * Sends the given event name with only a "mix" parameter. This is the endpoint used by
     * logAdExhibition.
     */
    public void logEventWithMix(String eventKey) {
        Bundle bundle = new Bundle();
        // Format is "language:<lang>,net_operator:<operator>". For example, with "en" and an empty
        // operator it becomes "language:en,net_operator:" with nothing after the last colon.
        bundle.putString("mix", "language:" + AppVersionCode.getLanguage() + ",net_operator:" + AppVersionCode.getNetOperator(MyApplication.getInstance()));
        // Debug log only. It wraps the same pair in braces under the event key and does not affect
        // what is sent.
        Logger.debug("Sticker", "mix:" + "{" + eventKey + ":" + "{language:" + AppVersionCode.getLanguage() + ",net_operator:" + AppVersionCode.getNetOperator(MyApplication.getInstance()) + "}}");
        logEvent(eventKey, bundle);
    }

    /**
     * Maps an ad type and a result code to a fixed event name. Code 0 picks the "successed" name
     * and any other code picks the "failed" name.
     */
    public void logAdExhibition(int code, String type) {
        String eventKey = "";
        switch (type) {
            case "open_ad":
                // For example, ("open_ad", 0) gives "cool_start_ad_exhibition_successed" and
                // ("open_ad", 3) gives "cool_start_ad_exhibition_failed".
                eventKey = code == 0 ? "cool_start_ad_exhibition_successed" : "cool_start_ad_exhibition_failed";
                break;
            case "connect_ad":
                eventKey = code == 0 ? "common_click_connect_ad_exhibition_successed"
                        : "common_click_connect_ad_exhibition_failed";
                break;
            case "disconnect":
                eventKey = code == 0 ? "common_click_disconnect_ad_exhibition_successed"
                        : "common_click_disconnect_ad_exhibition_failed";
                break;
        }
        // The chosen name is sent through logEventWithMix, so every ad result carries the language
        // and operator "mix" string.
        logEventWithMix(eventKey);
    }

    /**
     * logClickConnect, logClickConnectVip and logAutoConnect fill the same seven fields and differ
     * only in the event name.
     */
    public void logClickConnect() {
        // click_connect
        Bundle bundle = new Bundle();
        bundle.putString("model", AppVersionCode.getModel());
        bundle.putString("net_brand", AppVersionCode.getNetBrand(MyApplication.getInstance()));
        bundle.putString("net_operator", AppVersionCode.getNetOperator(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());
        bundle.putString("click_time", TimeUtil.getDateTimeString());
        bundle.putString("country", AppVersionCode.getLanguage());
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));

        // The event name is "click_connect". The VIP variant below uses "click_connect_vip".
        logEvent("click_connect", bundle);
    }

    public void logClickConnectVip() {
        // click_connect_vip
        Bundle bundle = new Bundle();
        bundle.putString("model", AppVersionCode.getModel());
        bundle.putString("net_brand", AppVersionCode.getNetBrand(MyApplication.getInstance()));
        bundle.putString("net_operator", AppVersionCode.getNetOperator(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());
        bundle.putString("click_time", TimeUtil.getDateTimeString());
        bundle.putString("country", AppVersionCode.getLanguage());
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));

        logEvent("click_connect_vip", bundle);
    }

    public void logDetails() {
        // details
        Bundle bundle = new Bundle();
        bundle.putString("country", AppVersionCode.getLanguage());

        logEvent("details", bundle);
    }

    /**
     * Uses the operator when there is one, and otherwise falls back to getCountry. Both paths
     * give the same result as calling getCountry directly.
     */
    public void logNewFailedGetVpnList() {
        String country = AppVersionCode.getNetOperator(MyApplication.getInstance()).isEmpty() ? getInstance().getCountry() : AppVersionCode.getNetOperator(MyApplication.getInstance());

        // Elapsed seconds are (now − ConfigStore.getAppStartTime()) / 1000 in long division, so
        // 12,999 ms gives 12 and 999 ms gives 0.
        newEventBuilder("new_failed_get_vpnlist")
                .putParam("mix", "country:" + country + ",time:" + ((System.currentTimeMillis() - ConfigStore.getAppStartTime()) / 1000))

                .putParam("country", country)
                .putParam("time", "" + (System.currentTimeMillis() - ConfigStore.getAppStartTime()) / 1000)

                .send();
    }

    // Network operator, else the country reported with the VPN list, else the device language.
    public String getCountry() {
        String operator = AppVersionCode.getNetOperator(MyApplication.getInstance());
        // An empty operator, for example a device with no SIM operator reported, falls through to
        // the VPN list country.
        if (operator.isEmpty()) {
            String country = "";
            // Reads the vpnList field of the VpnProfileManager singleton at call time, so the
            // result depends on whether the list has loaded yet.
            VpnList vpnList = VpnProfileManager.getInstance().vpnList;
            // Either the list or its info block may still be null. In that case country stays
            // empty and the language fallback below applies.
            if (vpnList != null && vpnList.getInfo() != null) {
                country = vpnList.getInfo().getCountry();
            }
            operator = country;
        }
        if (operator.isEmpty()) {
            // Example: with no operator, no list info and getLanguage returning "en", the result
            // is "language:en". The prefix sets this fallback apart from a real operator or
            // country value.
            operator = "language:" + AppVersionCode.getLanguage();
        }
        return operator;
    }

    /**
     * The event name is sent exactly as "month_no_cancle". Reports must query that spelling.
     */
    public void logMonthNoCancel() {
        // month_no_cancle
        Bundle bundle = new Bundle();
        bundle.putString("country", AppVersionCode.getLanguage());

        logEvent("month_no_cancle", bundle);
    }

    public void logAutoConnect() {
        Bundle bundle = new Bundle();
        bundle.putString("model", AppVersionCode.getModel());
        bundle.putString("net_brand", AppVersionCode.getNetBrand(MyApplication.getInstance()));
        bundle.putString("net_operator", AppVersionCode.getNetOperator(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());
        bundle.putString("click_time", TimeUtil.getDateTimeString());
        bundle.putString("country", AppVersionCode.getLanguage());
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));

        logEvent("auto_connect", bundle);
    }

    public void logAppOpenTime(final boolean hasVip) {
        // Uses the operator if present, otherwise getCountry. The result is the same as calling
        // getCountry directly, and it is reused for both "country" and "mix".
        String country = AppVersionCode.getNetOperator(MyApplication.getInstance()).isEmpty() ? getInstance().getCountry() : AppVersionCode.getNetOperator(MyApplication.getInstance());

        Bundle bundle = new Bundle();
        // This event uses TimeUtil.getTimeString, while logDay uses getDateTimeString for the same
        // "app_open_time" key.
        bundle.putString("app_open_time", TimeUtil.getTimeString());
        bundle.putString("language", AppVersionCode.getLanguage());
        bundle.putString("brand", AppVersionCode.getBrand());
        bundle.putString("model", AppVersionCode.getModel());
        bundle.putString("country", country);
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));
        bundle.putString("net_brand", AppVersionCode.getNetBrand(MyApplication.getInstance()));
        bundle.putString("net_operator", AppVersionCode.getNetOperator(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());
        // hasVip chooses both the event name and whether the commodity id goes into "mix".
        if (hasVip) {
            // "mix" always begins with the fixed text "en", not the device language. VIP example:
            // "en,<hour>,<model>,<appVersion>,<androidVersion>,<commodityId>,<country>".
            bundle.putString("mix", "en," + TimeUtil.getHourString() + "," + AppVersionCode.getModel() + "," + AppVersionCode.getAppVersion(MyApplication.getInstance()) + "," + AppVersionCode.getAndroidVersion() + "," + VipPrefs.getCommodityId() + "," + country);

            logEvent("vip_app_open_time", bundle);

            // Logs the bundle after it has been handed to Firebase. It is for debugging only.
            Logger.debug("Sticker", "vip_app_open_time:" + bundle);
        } else {
            // Same layout as the VIP branch without the commodity id, so this "mix" has six fields
            // instead of seven.
            bundle.putString("mix", "en," + TimeUtil.getHourString() + "," + AppVersionCode.getModel() + "," + AppVersionCode.getAppVersion(MyApplication.getInstance()) + "," + AppVersionCode.getAndroidVersion() + "," + country);

            logEvent("common_app_open_time", bundle);

            Logger.debug("Sticker", "common_app_open_time:" + bundle);
        }
    }

    /**
     * Carries the Android ID, app version and OS version, but no language or country.
     */
    public void logAutoConnectStartUp() {
        Bundle bundle = new Bundle();
        bundle.putString("android_id", AppVersionCode.getAndroidId());
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));

        bundle.putString("android_version", AppVersionCode.getAndroidVersion());
        logEvent("auto_connect_start_up", bundle);
    }

    /**
     * Generic sender used by the parameterless click events, which call it with a null paramKey
     * and no varargs, so params is an empty array and the bundle stays empty.
     */
    public void logEventWithParams(String eventName, String paramKey, String... params) {
        Bundle bundle = new Bundle();
        if (params != null && params.length > 0) {
            for (String item : params) {
                // Every item goes under the same paramKey, and Bundle.putString replaces the
                // previous value, so only the last item survives. For example, ("e", "k", "a",
                // "b") sends k = "b".
                bundle.putString(paramKey, item);
            }
        }
        // Spaces are removed from the name before sending, so "click rate" becomes "clickrate".
        // Other characters are left as they are.
        logEvent(eventName.replace(" ", ""), bundle);
    }

    /**
     * Sends an event named "disconnect". logDisconnectWithTime sends the same name with a
     * different parameter set, so both shapes arrive under one name.
     */
    public void logDisconnect() {
        // disconnect
        Bundle bundle = new Bundle();
        bundle.putString("current_time", TimeUtil.getDateTimeString());
        bundle.putString("model", AppVersionCode.getModel());
        bundle.putString("net_brand", AppVersionCode.getNetBrand(MyApplication.getInstance()));
        bundle.putString("net_operator", AppVersionCode.getNetOperator(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());
        bundle.putString("country", AppVersionCode.getLanguage());
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));

        logEvent("disconnect", bundle);
    }

    public void logAllProtectApps(String appName) {
        // all_protect_apps
        Bundle bundle = new Bundle();
        bundle.putString("current_time", TimeUtil.getDateTimeString());
        bundle.putString("net_brand", AppVersionCode.getNetBrand(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());
        bundle.putString("country", AppVersionCode.getLanguage());
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));
        bundle.putString("all_protect_apps", appName);
        // Example: language "en" and appName "Maps" give "en,Maps".
        bundle.putString("mix", AppVersionCode.getLanguage() + "," + appName);

        logEvent("all_protect_apps", bundle);
    }

    /**
     * Same fields as logAllProtectApps, except that the app goes under "app_name" instead of
     * "all_protect_apps".
     */
    public void logClickProtectApp(String appName) {
        // click_protect_app
        Bundle bundle = new Bundle();
        bundle.putString("current_time", TimeUtil.getDateTimeString());
        bundle.putString("net_brand", AppVersionCode.getNetBrand(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());
        bundle.putString("country", AppVersionCode.getLanguage());
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));

        bundle.putString("app_name", appName);
        // Unlike logAllProtectApps, the first field is the fixed text "en", not the device
        // language.
        bundle.putString("mix", "en" + "," + appName);

        logEvent("click_protect_app", bundle);
    }

    /**
     * logAutoProtection and logAddApp send the same five fields with different event names.
     */
    public void logAutoProtection() {
        // auto_protection
        Bundle bundle = new Bundle();
        bundle.putString("current_time", TimeUtil.getDateTimeString());
        bundle.putString("net_brand", AppVersionCode.getNetBrand(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());
        bundle.putString("country", AppVersionCode.getLanguage());
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));

        logEvent("auto_protection", bundle);
    }

    public void logAddApp() {
        // add_app
        Bundle bundle = new Bundle();
        bundle.putString("current_time", TimeUtil.getDateTimeString());
        bundle.putString("net_brand", AppVersionCode.getNetBrand(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());
        bundle.putString("country", AppVersionCode.getLanguage());
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));

        logEvent("add_app", bundle);
    }

    /**
     * Sends "cancle_disconnect", spelled as it stands, with an empty bundle.
     */
    public void logCancelDisconnect() {
        logEventWithParams("cancle_disconnect", null);
    }

    /**
     * select_server and open_menu carry the same seven fields, including the current date-time.
     */
    public void logSelectServer() {
        // select_server
        Bundle bundle = new Bundle();
        bundle.putString("current_time", TimeUtil.getDateTimeString());
        bundle.putString("model", AppVersionCode.getModel());
        bundle.putString("net_brand", AppVersionCode.getNetBrand(MyApplication.getInstance()));
        bundle.putString("net_operator", AppVersionCode.getNetOperator(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());
        bundle.putString("country", AppVersionCode.getLanguage());
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));

        logEvent("select_server", bundle);
    }

    public void logOpenMenu() {
        // open_menu
        Bundle bundle = new Bundle();
        bundle.putString("current_time", TimeUtil.getDateTimeString());
        bundle.putString("model", AppVersionCode.getModel());
        bundle.putString("net_brand", AppVersionCode.getNetBrand(MyApplication.getInstance()));
        bundle.putString("net_operator", AppVersionCode.getNetOperator(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());
        bundle.putString("country", AppVersionCode.getLanguage());
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));

        logEvent("open_menu", bundle);
    }

    /**
     * The event name is spelled "free_refersh" and has no time field, unlike open_menu.
     */
    public void logFreeRefresh() {
        // free_refersh
        Bundle bundle = new Bundle();
        bundle.putString("model", AppVersionCode.getModel());
        bundle.putString("net_brand", AppVersionCode.getNetBrand(MyApplication.getInstance()));
        bundle.putString("net_operator", AppVersionCode.getNetOperator(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());
        bundle.putString("country", AppVersionCode.getLanguage());
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));

        logEvent("free_refersh", bundle);
    }

    public void logFreeSelectFastServer(String server) {
        // free_select_fast_server
        Bundle bundle = new Bundle();
        bundle.putString("model", AppVersionCode.getModel());
        bundle.putString("net_brand", AppVersionCode.getNetBrand(MyApplication.getInstance()));
        bundle.putString("net_operator", AppVersionCode.getNetOperator(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());
        // "country" here is the language joined with the server, for example "en,S1", not a single
        // country value.
        bundle.putString("country", AppVersionCode.getLanguage() + "," + server);
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));

        logEvent("free_select_fast_server", bundle);
    }

    /**
     * Uses getCountry, so its value follows the operator, list country and language fallback
     * order.
     */
    public void logOrdinaryClickVipServer() {
        // ordinary_click_vip_server
        Bundle bundle = new Bundle();
        bundle.putString("country", getCountry());

        logEvent("ordinary_click_vip_server", bundle);
    }

    /**
     * The suffix is appended with no separator. For example, productId "1" gives the event name
     * "unsubscribe1".
     */
    public void logUnsubscribe(String productId) {
        Bundle bundle = new Bundle();
        bundle.putString("country", AppVersionCode.getLanguage());
        logEvent("unsubscribe" + productId, bundle);
    }

    /**
     * The same naming rule as logUnsubscribe: "subscribe" directly followed by productId.
     */
    public void logSubscribe(String productId) {
        Bundle bundle = new Bundle();
        bundle.putString("country", AppVersionCode.getLanguage());
        logEvent("subscribe" + productId, bundle);
    }

    /**
     * These click methods all send their fixed name with no parameters, by way of
     * logEventWithParams.
     */
    public void logClickSetting() {
        logEventWithParams("click_setting", null);
    }

    public void logClickRate() {
        logEventWithParams("click_rate", null);
    }

    public void logClickFaq() {
        logEventWithParams("click_faq", null);
    }

    public void logClickTell() {
        logEventWithParams("click_tell", null);
    }

    public void logClickHelp() {
        logEventWithParams("click_help", null);
    }

    public void logClickAbout() {
        logEventWithParams("click_about", null);
    }

    /**
     * The caller's name goes through logEventWithParams, so spaces are removed. "open ad" is sent
     * as "openad".
     */
    public void logEventByName(String eventName) {
        logEventWithParams(eventName, null);
    }

    public void logClickMore() {
        logEventWithParams("click_more", null);
    }

    /**
     * The five star-rating methods each send only the app version and OS version, under different
     * event names.
     */
    public void logRateOneStar() {
        // rate_one_star
        Bundle bundle = new Bundle();
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());

        logEvent("rate_one_star", bundle);
    }

    public void logRateTwoStar() {
        // rate_two_star
        Bundle bundle = new Bundle();
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());

        logEvent("rate_two_star", bundle);
    }

    public void logRateThreeStar() {
        // rate_three_star
        Bundle bundle = new Bundle();
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());

        logEvent("rate_three_star", bundle);
    }

    public void logRateFourStar() {
        // rate_four_star
        Bundle bundle = new Bundle();
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());

        logEvent("rate_four_star", bundle);
    }

    public void logRateFiveStar() {
        // rate_five_star
        Bundle bundle = new Bundle();
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());

        logEvent("rate_five_star", bundle);
    }

    /**
     * Same two fields as the star methods, but the name is used exactly as given, with no space
     * removal, because it calls logEvent directly.
     */
    public void logRateWithName(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());

        logEvent(name, bundle);
    }

    public void logClickAppUsing() {
        logEventWithParams("click_app_using", null);
    }

    /**
     * connectTime is written as its decimal string, both alone and in "mix". For example, 1500
     * with language "en" gives "en,1500".
     */
    public void logConnectingTime(long connectTime) {
        // connecting_time
        Bundle bundle = new Bundle();
        bundle.putString("current_time", TimeUtil.getDateTimeString());
        bundle.putString("connecting_time", String.valueOf(connectTime));
        bundle.putString("model", AppVersionCode.getModel());
        bundle.putString("country", AppVersionCode.getLanguage());
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));
        bundle.putString("net_brand", AppVersionCode.getNetBrand(MyApplication.getInstance()));
        bundle.putString("net_operator", AppVersionCode.getNetOperator(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());
        bundle.putString("mix", AppVersionCode.getLanguage() + "," + connectTime);

        logEvent("connecting_time", bundle);
    }

    public void logCheckUpdate() {
        logEventWithParams("check_update", null);
    }

    public void logCreateMainActivity() {
        // create_main_activity
        Bundle bundle = new Bundle();

        bundle.putString("current_time", TimeUtil.getDateTimeString());
        bundle.putString("model", AppVersionCode.getModel());
        bundle.putString("country", AppVersionCode.getLanguage());
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));
        bundle.putString("net_brand", AppVersionCode.getNetBrand(MyApplication.getInstance()));
        bundle.putString("net_operator", AppVersionCode.getNetOperator(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());

        logEvent("create_main_activity", bundle);
    }

    /**
     * day is stored as a decimal string. "country" and "language" both hold getLanguage here.
     */
    public void logDay(int day) {
        // day
        Bundle bundle = new Bundle();
        bundle.putString("app_open_time", TimeUtil.getDateTimeString());
        bundle.putString("language", AppVersionCode.getLanguage());
        bundle.putString("brand", AppVersionCode.getBrand());
        bundle.putString("model", AppVersionCode.getModel());
        bundle.putString("country", AppVersionCode.getLanguage());
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));
        bundle.putString("net_brand", AppVersionCode.getNetBrand(MyApplication.getInstance()));
        bundle.putString("net_operator", AppVersionCode.getNetOperator(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());
        bundle.putString("day", String.valueOf(day));

        logEvent("day", bundle);
    }

    /**
     * logVipAllConnect and logCommonConnect fill identical fields and differ only in the event
     * name.
     */
    public void logVipAllConnect() {
        // vip_all_connect
        Bundle bundle = new Bundle();
        bundle.putString("language", AppVersionCode.getLanguage());
        bundle.putString("model", AppVersionCode.getModel());
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));
        bundle.putString("net_brand", AppVersionCode.getNetBrand(MyApplication.getInstance()));
        bundle.putString("net_operator", AppVersionCode.getNetOperator(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());
        bundle.putString("failed_time", TimeUtil.getDateTimeMinute());
        // Language, then the shared ServerListLoader.selectedIp read at the moment of logging.
        bundle.putString("mix", AppVersionCode.getLanguage() + "," + ServerListLoader.selectedIp);

        logEvent("vip_all_connect", bundle);
    }

    public void logCommonConnect() {
        // common_connect
        Bundle bundle = new Bundle();
        bundle.putString("language", AppVersionCode.getLanguage());
        bundle.putString("model", AppVersionCode.getModel());
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));
        bundle.putString("net_brand", AppVersionCode.getNetBrand(MyApplication.getInstance()));
        bundle.putString("net_operator", AppVersionCode.getNetOperator(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());
        bundle.putString("failed_time", TimeUtil.getDateTimeMinute());
        bundle.putString("mix", AppVersionCode.getLanguage() + "," + ServerListLoader.selectedIp);

        logEvent("common_connect", bundle);
    }

    /**
     * Each call reads selectedIp twice, once for "ip" and once for "mix". Example "mix":
     * "en,timeout,<selectedIp>".
     */
    public void logConnectFailed(String message, long connectingTime) {
        // connect_failed
        Bundle bundle = new Bundle();
        bundle.putString("language", AppVersionCode.getLanguage());
        bundle.putString("model", AppVersionCode.getModel());
        bundle.putString("connecting_time", String.valueOf(connectingTime));
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));
        bundle.putString("net_brand", AppVersionCode.getNetBrand(MyApplication.getInstance()));
        bundle.putString("net_operator", AppVersionCode.getNetOperator(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());
        // The message is stored under "connect_failed". The VIP variant stores it under
        // "connect_failed_vip" instead.
        bundle.putString("connect_failed", message);
        // "ip" joins message and selectedIp with no separator. "mix" puts commas between
        // language, message and selectedIp.
        bundle.putString("ip", message + ServerListLoader.selectedIp);
        bundle.putString("failed_time", TimeUtil.getDateTimeMinute());
        bundle.putString("mix", AppVersionCode.getLanguage() + "," + message + "," + ServerListLoader.selectedIp);

        logEvent("connect_failed", bundle);
    }

    /**
     * Same layout as logConnectFailed, apart from the event name and the key that holds the
     * message.
     */
    public void logConnectFailedVip(String message, long connectingTime) {
        // connect_failed_vip
        Bundle bundle = new Bundle();
        bundle.putString("language", AppVersionCode.getLanguage());
        bundle.putString("model", AppVersionCode.getModel());
        bundle.putString("connecting_time", String.valueOf(connectingTime));
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));
        bundle.putString("net_brand", AppVersionCode.getNetBrand(MyApplication.getInstance()));
        bundle.putString("net_operator", AppVersionCode.getNetOperator(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());
        bundle.putString("connect_failed_vip", message);
        bundle.putString("ip", message + ServerListLoader.selectedIp);
        bundle.putString("failed_time", TimeUtil.getDateTimeMinute());
        bundle.putString("mix", AppVersionCode.getLanguage() + "," + message + "," + ServerListLoader.selectedIp);

        logEvent("connect_failed_vip", bundle);
    }

    /**
     * Has no connecting_time and no "mix". The reason goes under the same "connect_failed" key
     * that logConnectFailed uses.
     */
    public void logConnectFailedThree(String reason) {
        // connect_failed_three
        Bundle bundle = new Bundle();
        bundle.putString("language", AppVersionCode.getLanguage());
        bundle.putString("model", AppVersionCode.getModel());
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));
        bundle.putString("net_brand", AppVersionCode.getNetBrand(MyApplication.getInstance()));
        bundle.putString("net_operator", AppVersionCode.getNetOperator(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());
        bundle.putString("connect_failed", reason);
        // Unlike the other two failure events, "ip" here is selectedIp alone, with no reason
        // prefix.
        bundle.putString("ip", ServerListLoader.selectedIp);
        bundle.putString("failed_time", TimeUtil.getDateTimeMinute());

        logEvent("connect_failed_three", bundle);
    }

    /**
     * logAgree, logPrivacyStatement, logScreenOnConnect and logScreenOffDisconnect send the same
     * six device fields under their own names.
     */
    public void logAgree() {
        // agree
        Bundle bundle = new Bundle();
        bundle.putString("language", AppVersionCode.getLanguage());
        bundle.putString("model", AppVersionCode.getModel());
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));
        bundle.putString("net_brand", AppVersionCode.getNetBrand(MyApplication.getInstance()));
        bundle.putString("net_operator", AppVersionCode.getNetOperator(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());

        logEvent("agree", bundle);
    }

    public void logPrivacyStatement() {
        // privacy_statement
        Bundle bundle = new Bundle();
        bundle.putString("language", AppVersionCode.getLanguage());
        bundle.putString("model", AppVersionCode.getModel());
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));
        bundle.putString("net_brand", AppVersionCode.getNetBrand(MyApplication.getInstance()));
        bundle.putString("net_operator", AppVersionCode.getNetOperator(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());

        logEvent("privacy_statement", bundle);
    }

    public void logScreenOnConnect() {
        // screen_on_connect
        Bundle bundle = new Bundle();
        bundle.putString("language", AppVersionCode.getLanguage());
        bundle.putString("model", AppVersionCode.getModel());
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));
        bundle.putString("net_brand", AppVersionCode.getNetBrand(MyApplication.getInstance()));
        bundle.putString("net_operator", AppVersionCode.getNetOperator(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());

        logEvent("screen_on_connect", bundle);
    }

    public void logScreenOffDisconnect() {
        // screen_off_disconnect
        Bundle bundle = new Bundle();
        bundle.putString("language", AppVersionCode.getLanguage());
        bundle.putString("model", AppVersionCode.getModel());
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));
        bundle.putString("net_brand", AppVersionCode.getNetBrand(MyApplication.getInstance()));
        bundle.putString("net_operator", AppVersionCode.getNetOperator(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());

        logEvent("screen_off_disconnect", bundle);
    }

    /**
     * Sends the given name unchanged, with six device fields. Unlike logEventByName, spaces are
     * not removed.
     */
    public void logCustomEvent(String eventName) {
        Bundle bundle = new Bundle();
        bundle.putString("model", AppVersionCode.getModel());
        bundle.putString("country", AppVersionCode.getLanguage());
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));
        bundle.putString("net_brand", AppVersionCode.getNetBrand(MyApplication.getInstance()));
        bundle.putString("net_operator", AppVersionCode.getNetOperator(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());

        logEvent(eventName, bundle);
    }

    public void logAdFailed(String adType) {
        // ad_failed
        Bundle bundle = new Bundle();
        bundle.putString("model", AppVersionCode.getModel());
        bundle.putString("country", AppVersionCode.getLanguage());
        bundle.putString("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()));
        bundle.putString("net_brand", AppVersionCode.getNetBrand(MyApplication.getInstance()));
        bundle.putString("net_operator", AppVersionCode.getNetOperator(MyApplication.getInstance()));
        bundle.putString("android_version", AppVersionCode.getAndroidVersion());
        // The caller's ad type is the only value that varies between calls.
        bundle.putString("ad_type", adType);

        logEvent("ad_failed", bundle);
    }

    /**
     * Returns a new builder for each call, so parameters from one event never carry over to the
     * next. Every chain here ends with send().
     */
    public AnalyticsEvent newEventBuilder(String eventName) {
        return new AnalyticsEvent(eventName);
    }

    /**
     * Puts a comma between neighbouring values only. ("a", "b", "c") gives "a,b,c", a single value
     * gives itself, and no values give "". A null element is appended as "null".
     */
    public String joinWithComma(String... strings) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < strings.length; i++) {
            sb.append(strings[i]);
            if (i < strings.length - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    public void logHotStart() {
        // VIP users are identified by their commodity id and everyone else by "common". This same
        // rule is repeated in several builder events below.
        String vipInfo = VipPrefs.isVip() ? VipPrefs.getCommodityId() : "common";
        // getCountry is called twice, once for "country" and once inside "mix", so each call reads
        // the operator and the VPN list again.
        newEventBuilder("hot_start")
                .putParam("country", getCountry())
                .putParam("users_type", vipInfo)
                .putParam("mix", joinWithComma(getCountry(), vipInfo))
                .send();
    }

    public void logCompleteConnect(boolean success) {
        // is_premium is the text "true" or "false". premium_order_id is sent whether or not the
        // user is VIP.
        newEventBuilder("complete_connect")
                .putParam("is_successful", String.valueOf(success))
                .putParam("is_premium", "" + VipPrefs.isVip())
                .putParam("premium_order_id", VipPrefs.getCommodityId())
                .putParam("src_country", getCountry())
                .putParam("des_country", CountryFlags.countryAlias)
                .putParam("des_ip", VpnProfileManager.getInstance().getProfile().getIp())

                .putParam("country", getCountry())
                .putParam("counrty2", CountryFlags.countryAlias)
                .putParam("mix", ConnectionManager.getInstance().joinWithComma(getCountry(), CountryFlags.countryAlias, String.valueOf(success)))

                .send();
    }

    /**
     * Sends "disconnect" with the connected time from the shared ConnectionTimer. logConTime and
     * logDisconnectDiscon send the same parameters under other names.
     */
    public void logDisconnectWithTime() {
        String vipInfo = VipPrefs.isVip() ? VipPrefs.getCommodityId() : "common";
        newEventBuilder("disconnect")
                .putParam("country", getCountry())
                .putParam("country2", CountryFlags.countryAlias)
                .putParam("connected_time", "" + ConnectionTimer.shared.getConnectedSeconds())
                .putParam("users_type", vipInfo)

                .putParam("mix", joinWithComma(getCountry(), CountryFlags.countryAlias, "" + ConnectionTimer.shared.getConnectedSeconds(), vipInfo))
                .send();
    }

    /**
     * count is the caller's number of connection attempts. waiting_time comes from
     * getElapsedSeconds, not from the connected time.
     */
    public void logConSucceedAll(int count) {
        String vipInfo = VipPrefs.isVip() ? VipPrefs.getCommodityId() : "common";
        newEventBuilder("con_succeed_all")
                .putParam("country", getCountry())
                .putParam("counrty2", CountryFlags.countryAlias)
                .putParam("waiting_time", "" + ConnectionTimer.shared.getElapsedSeconds())
                .putParam("connection_times", "" + count)
                .putParam("phone_model", AppVersionCode.getModel())
                .putParam("version_number", AppVersionCode.getAppVersion(MyApplication.getInstance()))
                .putParam("android_version", AppVersionCode.getAndroidVersion())
                .putParam("users_type", vipInfo)

                .putParam("mix", joinWithComma(getCountry(), CountryFlags.countryAlias, "" + ConnectionTimer.shared.getElapsedSeconds(), "" + count, AppVersionCode.getModel(), AppVersionCode.getAppVersion(MyApplication.getInstance()), AppVersionCode.getAndroidVersion(), vipInfo))

                .send();
    }

    /**
     * The failure reason goes only under "reason" and is left out of "mix".
     */
    public void logConFailedAll(String message) {
        newEventBuilder("con_failed_all")
                .putParam("country", getCountry())
                .putParam("counrty2", CountryFlags.countryAlias)
                .putParam("reason", message)
                .putParam("phone_model", AppVersionCode.getModel())
                .putParam("version_number", AppVersionCode.getAppVersion(MyApplication.getInstance()))
                .putParam("android_version", AppVersionCode.getAndroidVersion())
                .putParam("users_type", VipPrefs.isVip() ? VipPrefs.getCommodityId() : "common")

                .putParam("mix", joinWithComma(getInstance().getCountry(), CountryFlags.countryAlias, AppVersionCode.getModel(), AppVersionCode.getAppVersion(MyApplication.getInstance()), AppVersionCode.getAndroidVersion(), VipPrefs.isVip() ? VipPrefs.getCommodityId() : "common"))

                .send();
    }

    public void logConTime() {
        String vipInfo = VipPrefs.isVip() ? VipPrefs.getCommodityId() : "common";
        newEventBuilder("con_time")
                .putParam("country", getCountry())
                .putParam("country2", CountryFlags.countryAlias)
                .putParam("connected_time", "" + ConnectionTimer.shared.getConnectedSeconds())
                .putParam("users_type", vipInfo)

                .putParam("mix", joinWithComma(getCountry(), CountryFlags.countryAlias, "" + ConnectionTimer.shared.getConnectedSeconds(), vipInfo))
                .send();
    }

    public void logDisconnectDiscon() {
        String vipInfo = VipPrefs.isVip() ? VipPrefs.getCommodityId() : "common";
        newEventBuilder("disconnect_discon")
                .putParam("country", getCountry())
                .putParam("country2", CountryFlags.countryAlias)
                .putParam("connected_time", "" + ConnectionTimer.shared.getConnectedSeconds())
                .putParam("users_type", vipInfo)

                .putParam("mix", joinWithComma(getCountry(), CountryFlags.countryAlias, "" + ConnectionTimer.shared.getConnectedSeconds(), vipInfo))
                .send();
    }

    /**
     * is_click is "true" or "false". Example "mix": "language:en,true".
     */
    public void logPurchaseNewUser(boolean click1YearAgree) {
        newEventBuilder("purchase_new_user")
                .putParam("country", getCountry())
                .putParam("is_click", "" + click1YearAgree)
                .putParam("phone_model", AppVersionCode.getModel())
                .putParam("app_version", AppVersionCode.getAppVersion(MyApplication.getInstance()))
                .putParam("android_version", AppVersionCode.getAndroidVersion())

                .putParam("mix", joinWithComma(getCountry(), "" + click1YearAgree))

                .send();
    }

    /**
     * Sends only the getCountry value. logClick1YearMonth follows the same pattern under its own
     * name.
     */
    public void logClickServerTryVip() {
        newEventBuilder("click_server_try_vip")
                .putParam("country", getCountry())
                .send();
    }

    public void logClick1YearMonth() {
        newEventBuilder("click_1_year_month")
                .putParam("country", getCountry())
                .send();
    }
}
