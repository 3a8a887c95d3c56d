/*
 * Drives the app's purchase screens under Robolectric against the StoreService store and checks
 * what they write to VipPrefs, what they start and what they show. Screens are opened with open()
 * and tapped with click(). A purchase is completed with buyFlow(), which must follow the tap that
 * started it: it takes the screen's last IntentSender request and the BuyActivity intent behind
 * it, runs BuyActivity, and feeds its result back into the screen. Tests share VipPrefs, the
 * store's answer and owned purchases, FirebaseRemoteConfig's fetched values and the application's
 * queue of started activities. setUp empties that queue, and tearDown resets the store answer, the
 * remote values and the VIP, product and start-time prefs.
 */
package com.free.pangolinvpn.utils.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.BuyActivity;
import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.StoreService;
import com.free.pangolinvpn.R;
import com.free.pangolinvpn.application.MyApplication;
import com.free.pangolinvpn.settings.VipPrefs;
import com.free.pangolinvpn.view.MainActivity;
import com.free.pangolinvpn.view.OneThreeMonthActivty;
import com.free.pangolinvpn.view.OneThreeMonthCancleActivty;
import com.free.pangolinvpn.view.OrderNotCancleActivity;
import com.free.pangolinvpn.view.PayActivity;
import com.free.pangolinvpn.view.PaySuccessActivity;
import com.free.pangolinvpn.view.VipPurchaseGuideActivity;
import com.free.pangolinvpn.view.YearCancleActivty;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * Epoch milliseconds; subscribed() stores T1 as the start time, so screens that show it are
     * compared with day(T1).
     */
    static final long T1 = 1577934000000L, T2 = 1609470000000L; // 2020.01.02, 2021.01.01 (UTC noon)

    /**
     * Runs every task already due on the main looper. Posted work such as toasts, rebinds and
     * delivered results has only happened after this call, so each helper that changes a screen
     * calls it before the test asserts.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tests pass a null intent for screens that read no extras; setup() takes the activity through
     * create, start and resume before the looper is drained.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Throws ClassCastException when the view with this id is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Builds the text the tests expect in order_start_time_tv, formatted in the JVM's default time
     * zone. T1 and T2 lie at UTC noon, so the formatted day stays the same for zones from 12 hours
     * behind to 11 hours ahead.
     */
    static String day(long time) {
        return "from " + new SimpleDateFormat("yyyy.MM.dd").format(new Date(time));
    }

    /**
     * Builds minimal purchase JSON with only package, product id, purchase time and renewal flag
     * (no token or signature). handlePurchase, PaySuccessActivity and the store read it in these
     * tests.
     */
    static String purchase(String sku, long time, boolean renewing) throws Exception {
        return new JSONObject().put("packageName", "com.free.pangolinvpn").put("productId", sku)
                .put("purchaseTime", time).put("autoRenewing", renewing).toString();
    }

    /** Plays Android's part in a buy flow the screen started: opens the store's buy screen, hands its result back. */
    static Intent buyFlow(Activity screen) {
        // Recorded when the screen called startIntentSenderForResult; its requestCode is the one
        // the screen's onActivityResult expects back.
        ShadowActivity.IntentSenderRequest request = shadowOf(screen).getLastIntentSenderRequest();
        // The intent behind that request is taken from the application's queue of started
        // activities. The assertion below fails if anything else was started first.
        Intent buy = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
        BuyActivity store = Robolectric.buildActivity(BuyActivity.class, buy).setup().get();
        // BuyActivity's result code and data are handed to the screen under the original request
        // code, as Android would deliver them, and idling lets the screen finish handling them.
        shadowOf(screen).callOnActivityResult(request.requestCode, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        idle();
        return buy;
    }

    /**
     * Removes one entry from the application's queue of started activities per call, and gives
     * null once the queue is empty.
     */
    static Intent next() {
        return shadowOf(MyApplication.getInstance()).getNextStartedActivity();
    }

    /**
     * Builds a fresh one-entry map on every call, so this helper never passes on keys set by an
     * earlier call.
     */
    static void remote(String key, String value) {
        Map<String, String> values = new HashMap<>();
        values.put(key, value);
        FirebaseRemoteConfig.setFetched(values);
    }

    /**
     * Writes the prefs that a found subscription leaves: VIP "true", the product, T1 as a decimal
     * string and the sub state. The sub state is "true" for a purchase that does not auto-renew
     * and "false" for one that does, as purchaseDataGivesValidityAndRenewalState checks.
     */
    static void subscribed(String sku, String cancelled) {
        VipPrefs.setVipStatus("true");
        VipPrefs.setCommodityId(sku);
        VipPrefs.setSubStartTime("" + T1);
        VipPrefs.setSubState(cancelled);
    }

    @Before
    public void setUp() {
        // Idles first so that work posted before this test has run. It then empties the queue of
        // started activities, so next() inside the test only sees activities the test itself
        // started.
        idle();
        while (next() != null) ;
    }

    @After
    public void tearDown() {
        // Sets the store back to its unpaid answer and clears the remote values and the VIP,
        // product and start-time prefs, so none of them carry into the next test.
        StoreService.answerUnpaid();
        FirebaseRemoteConfig.setFetched(new HashMap<>());
        VipPrefs.setVipStatus("");
        VipPrefs.setCommodityId("");
        VipPrefs.setSubStartTime("");
    }

    @Test
    public void payScreenButtonsAskTheStoreWhichCancels() {
        PayActivity pay = open(PayActivity.class, null);
        String[] skus = {"003", "004", "test1"};
        int[] buttons = {R.id.seven_free_tv, R.id.pay_month_rel, R.id.year_pay_rel};
        for (int i = 0; i < 3; i++) {
            click(pay, buttons[i]);
            assertEquals(skus[i], buyFlow(pay).getStringExtra("productId"));
            assertEquals(pay.getString(R.string.pay_failed_tip), ShadowToast.getTextOfLatestToast());
            assertNull(next());
        }
        assertFalse(VipPrefs.isVip());
    }

    @Test
    public void paidAnswerStoresVipAndOpensSuccess() throws Exception {
        // With a paid answer, the year button's purchase is stored as product "test1" with sub
        // state "false". The purchase's data is handed to PaySuccessActivity, and the pay screen
        // finishes itself.
        StoreService.answerPaid(true);
        PayActivity pay = open(PayActivity.class, null);
        click(pay, R.id.year_pay_rel);
        buyFlow(pay);
        assertEquals("true", VipPrefs.getVipStatus());
        assertEquals("test1", VipPrefs.getCommodityId());
        assertEquals("false", VipPrefs.getSubState());
        Intent success = next();
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        // The start time written to prefs equals the purchaseTime in the JSON passed on as the
        // success screen's data extra.
        assertEquals(VipPrefs.getSubStartTime(), new JSONObject(success.getStringExtra("data")).getString("purchaseTime"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void successScreenShowsValidityAndReturnsToMainFromGuide() throws Exception {
        // Product "004" shows one month's validity. Setting "from" to "vip_guide" is what sends
        // go_to_tv to MainActivity in this case.
        Intent intent = new Intent().putExtra("data", purchase("004", T1, true)).putExtra("from", "vip_guide");
        PaySuccessActivity success = open(PaySuccessActivity.class, intent);
        assertEquals("Valid 1 month", text(success, R.id.valid_tv));
        assertEquals(day(T1), text(success, R.id.order_start_time_tv));
        click(success, R.id.go_to_tv);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(success.isFinishing());
    }

    @Test
    public void vipGuideTrialBuysNewUserOfferAndRefuseOpensMain() {
        // The trial button buys "003_new_users". Refusing afterwards opens MainActivity and logs
        // purchase_new_user with is_click "false", which is read from the last such event logged.
        VipPurchaseGuideActivity guide = open(VipPurchaseGuideActivity.class, null);
        click(guide, R.id.btn_free_trail);
        assertEquals("003_new_users", buyFlow(guide).getStringExtra("productId"));
        assertEquals(guide.getString(R.string.pay_failed_tip), ShadowToast.getTextOfLatestToast());
        click(guide, R.id.welcome_refuse);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        FirebaseAnalytics.Event last = null;
        for (FirebaseAnalytics.Event e : FirebaseAnalytics.getInstance(guide).events) {
            if (e.name.equals("purchase_new_user")) last = e;
        }
        assertEquals("false", last.params.getString("is_click"));
    }

    @Test
    public void oneThreeMonthScreensShowSubscriptionAndUpgrade() {
        // A renewing "003" subscription shows three months on this screen, and the upgrade buys
        // "test1_vip_month" with "003" as the product to replace.
        subscribed("003", "false");
        OneThreeMonthActivty month = open(OneThreeMonthActivty.class, null);
        assertEquals("Valid 3 months", text(month, R.id.duration_tv));
        assertEquals(day(T1), text(month, R.id.order_start_time_tv));
        click(month, R.id.pay_year_rel);
        Intent buy = buyFlow(month);
        assertEquals("test1_vip_month", buy.getStringExtra("productId"));
        assertEquals(Collections.singletonList("003"), buy.getStringArrayListExtra("skusToReplace"));

        // Second screen: a cancelled "004" subscription with show_discount_one_three on shows the
        // upgrade tip, and the details dialog's positive button buys "test1".
        subscribed("004", "true");
        remote("show_discount_one_three", "true");
        OneThreeMonthCancleActivty cancelled = open(OneThreeMonthCancleActivty.class, null);
        assertEquals("Valid 1 month", text(cancelled, R.id.duration_tv));
        assertEquals(cancelled.getString(R.string.tip_user_upgrade), text(cancelled, R.id.tip_user_tv));
        click(cancelled, R.id.details_tv);
        // AlertDialog's button sends its click through a Handler, so idle() must run before
        // buyFlow looks for the request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("test1", buyFlow(cancelled).getStringExtra("productId"));
    }

    @Test
    public void yearScreenRenewsOrUpgradesWhenDiscountIsOffered() {
        // With show_discount_one_year off, res_sub_tv renews the same "test1". With it on,
        // res_sub_tv is hidden and the details dialog buys "005" with "test1" as the product to
        // replace.
        subscribed("test1", "true");
        remote("show_discount_one_year", "false");
        YearCancleActivty year = open(YearCancleActivty.class, null);
        assertEquals("Valid 12 months", text(year, R.id.duration_tv));
        click(year, R.id.res_sub_tv);
        assertEquals("test1", buyFlow(year).getStringExtra("productId"));

        remote("show_discount_one_year", "true");
        // A new screen is opened after the remote value changes, and the assertions below run on
        // this screen only.
        year = open(YearCancleActivty.class, null);
        assertEquals(View.INVISIBLE, year.findViewById(R.id.res_sub_tv).getVisibility());
        click(year, R.id.details_img);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent buy = buyFlow(year);
        assertEquals("005", buy.getStringExtra("productId"));
        assertEquals(Collections.singletonList("test1"), buy.getStringArrayListExtra("skusToReplace"));
    }

    @Test
    public void orderScreenShowsDataSupportMailsAndBackCloses() {
        // A renewing "test1" shows twelve months. finish_activity opens a chooser wrapping an
        // ACTION_SENDTO mail intent rather than closing the screen, while img_back finishes it.
        subscribed("test1", "false");
        OrderNotCancleActivity order = open(OrderNotCancleActivity.class, null);
        assertEquals("Valid 12 months", text(order, R.id.duration_tv));
        assertEquals(day(T1), text(order, R.id.order_start_time_tv));
        click(order, R.id.finish_activity);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SENDTO, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        click(order, R.id.img_back);
        assertTrue(order.isFinishing());
    }

    @Test
    public void appStartFindsOnlyOwnedSubscriptions() throws Exception {
        // Before any store check has run, the VIP status reads "false".
        assertEquals("false", VipPrefs.getVipStatus());
        StoreService.own(purchase("test1_vip_month", T1, true));
        // Binding goes through Robolectric's service connection, whose callback is delivered on
        // the main looper, so the subscription check only runs at idle().
        new PayUtil().bindBillingService(MyApplication.getInstance()); // the start's check
        idle();
        assertEquals("true", VipPrefs.getVipStatus());
    }

    @Test
    public void subscriptionCheckTakesOldestProductAndNewestRenewal() throws Exception {
        // Two purchases are owned: "004" at T1, renewing, and "test1" at T2, not renewing. The
        // check takes product "004" and start time T1 from the earlier purchase, but the renewal
        // flag from the later one. Since that purchase does not renew, the sub state becomes
        // "true".
        StoreService.own(purchase("004", T1, true));
        StoreService.own(purchase("test1", T2, false));
        // The service is set up and its binder wrapped directly, so checkSubscription runs
        // synchronously with no connection callback to wait for.
        IInAppBillingService store = IInAppBillingService.Stub.asInterface(Robolectric.setupService(StoreService.class).onBind(null));
        new PayUtil().checkSubscription(store);
        assertEquals("true", VipPrefs.getVipStatus());
        assertEquals("004", VipPrefs.getCommodityId());
        assertEquals("" + T1, VipPrefs.getSubStartTime());
        assertEquals("true", VipPrefs.getSubState());
    }

    @Test
    public void purchaseDataGivesValidityAndRenewalState() throws Exception {
        String[] skus = {"test1", "003", "004"};
        String[] valid = {"Valid 12 months", "Valid 3 months", "Valid 1 month"};
        // Each pass writes prefs through handlePurchase, then opens the success screen on the same
        // data. "test1" renews, giving sub state "false" and twelve months. "003" and "004" do not
        // renew, giving sub state "true" with three months and one month.
        for (int i = 0; i < 3; i++) {
            String data = purchase(skus[i], T2, i == 0);
            new com.free.pangolinvpn.viewmodel.PayActivityViewModel(MyApplication.getInstance()).handlePurchase(data);
            assertEquals(i == 0 ? "false" : "true", VipPrefs.getSubState());
            PaySuccessActivity success = open(PaySuccessActivity.class, new Intent().putExtra("data", data));
            assertEquals(valid[i], text(success, R.id.valid_tv));
        }
    }

    @Test
    public void iabResultsExceptionsAndInventory() throws Exception {
        // With empty text, the message is the code, a colon and the code's description. The -5
        // case below, with null text, gives "-5:Unknown".
        assertEquals("1:User Canceled", new IabResult(1, "").getMessage());
        // The exception's message puts its own text first, then the result's message in
        // parentheses, and its result prints with an "IabResult: " prefix.
        IabException e = new IabException(7, "Buy failed");
        assertEquals("Buy failed (response: 7:Item Already Owned)", e.getMessage());
        assertEquals("IabResult: " + e.getMessage(), e.getResult().toString());
        assertEquals("-5:Unknown", new IabResult(-5, null).getMessage());
        Inventory inventory = new Inventory();
        // Purchases are kept by item type: getPurchasedSkus("subs") gives only "004", not the
        // "inapp" purchase. SKU details are looked up by product id.
        inventory.addPurchase(new Purchase("subs", purchase("004", T1, true)));
        inventory.addPurchase(new Purchase("inapp", purchase("coins", T1, true)));
        inventory.addSkuDetails(new SkuDetails("{\"productId\":\"004\"}"));
        assertEquals(Collections.singletonList("004"), inventory.getPurchasedSkus("subs"));
        assertEquals("004", inventory.skuDetails.get("004").getSku());
    }
}
