/*
 * Turns the VPN list saved in VpnPrefs into rows for the VIP server screen and records which row
 * the user picked. loadServers parses the stored JSON with Gson and publishes the rows from
 * ServerListProvider through getCachedData. selectServer sets vipMode to true, writes the choice
 * into static fields of VpnProfileManager, CountryFlags, ServerListProvider and MyApplication,
 * then posts a ClickListeners event on the default EventBus.
 */
package com.free.pangolinvpn.fragment.vm;

import android.app.Application;

import com.alvanex.Logger;
import com.free.pangolinvpn.application.MyApplication;
import com.free.pangolinvpn.connect.VpnProfileManager;
import com.free.pangolinvpn.listener.ClickListeners;
import com.free.pangolinvpn.network.model.VpnList;
import com.free.pangolinvpn.settings.VpnPrefs;
import com.free.pangolinvpn.utils.ConnectionManager;
import com.free.pangolinvpn.utils.CountryFlags;
import com.free.pangolinvpn.utils.ServerListProvider;
import com.free.pangolinvpn.viewmodel.SaveStateViewModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VipServerViewModel extends SaveStateViewModel<ArrayList<Map<String, String>>> {

    public VipServerViewModel(Application application) {
        super(application);
    }




    public void loadServers() {
        Gson gson = new Gson();
        VpnList vpnList =
                gson.fromJson(VpnPrefs.getVpnList(), VpnList.class);
        // Passes true here, where the free view model passes false to ServerListLoader.
        getCachedData().setValue(ServerListProvider.loadServers(vpnList, true));
    }

    public void selectServer(ArrayList<Map<String, String>> vpns, int position) {
        VpnProfileManager.useRemoteList = false;
        VpnProfileManager.vipMode = true;
        // Each row map is read by the keys country, country_code and ip; position must be a valid
        // index into vpns or get throws.
        CountryFlags.countryName = vpns.get(position).get("country");
        CountryFlags.countryAlias = vpns.get(position).get("country_code");
        ServerListProvider.selectedIndex = position;
        ServerListProvider.selectedIp = vpns.get(position).get("ip");
        MyApplication.launchExtras = null;

        Logger.debug("Sticker", "vip click service ip: " + ServerListProvider.selectedIp);
        // The static fields are all written before the event is posted, so subscribers reading
        // them see the new choice.
        EventBus.getDefault().post(new ClickListeners());
        // Only a pick of the first row is reported, with the string "true".
        if (position == 0) {
            ConnectionManager.getInstance().logFreeSelectFastServer("true");
        }
    }
}
