/*
 * Supplies plan details for the order screen. loadSubscriptionInfo copies the commodity id and
 * start time from VipPrefs, turns a numeric start time into "from yyyy.MM.dd", and posts
 * changecard so that the screen rereads the getters.
 */
package com.free.pangolinvpn.viewmodel;

import android.app.Activity;
import android.app.Application;

import com.free.pangolinvpn.base.BaseViewModel;
import com.free.pangolinvpn.settings.VipPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class OrderNotCancleViewModel extends BaseViewModel<String> {

    private final String changeCardEvent;
    private String commodityId;
    private String subStartTime;

    public final String getChangeCardEvent() {
        return this.changeCardEvent;
    }


    public final String getCommodityId() {
        return this.commodityId;
    }

    public final String getSubStartTime() {
        return this.subStartTime;
    }


    public final void loadSubscriptionInfo(Activity context) {
        this.subStartTime = VipPrefs.getSubStartTime();
        this.commodityId = VipPrefs.getCommodityId();
        // An empty or "null" start time skips both the formatting and the event; non-numeric text
        // throws NumberFormatException.
        if (!"".equals(this.subStartTime) && !"null".equals(this.subStartTime)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
            this.subStartTime = "from " + formatter.format(new Date(Long.valueOf(this.subStartTime)));
            this.postResult(changeCardEvent);
        }

    }


    public OrderNotCancleViewModel(Application application) {
        super(application);

        // Starting from empty strings keeps the getters non-null before loadSubscriptionInfo runs.
        this.changeCardEvent = "changecard";
        this.commodityId = "";
        this.subStartTime = "";
    }
}
