/*
 * Refills one static server list from ServerRepository: the fast servers when no VpnList is given,
 * the full set otherwise, with isVip passed through. The returned list is the shared static one,
 * so each call also changes lists already handed out.
 */
package com.free.pangolinvpn.utils;

import com.free.pangolinvpn.network.model.VpnList;

import java.util.ArrayList;
import java.util.Map;

public class ServerListProvider {

    public static ArrayList<Map<String, String>> serverList = new ArrayList<>();
    public static int selectedIndex = 0;
    public static String selectedIp = "";

    public static ArrayList<Map<String, String>> loadServers(VpnList vpnList, boolean isVip) {
        serverList.clear();
        if(vpnList == null) {
            serverList.addAll(ServerRepository.instance.loadFastServers(isVip));
        } else {
            serverList.addAll(ServerRepository.instance.loadServers(isVip));
        }

        return serverList;
    }

}
