/*
 * Plain data filled by Gson: info carries the country, region and region_vip list the regions, and
 * server and server_vip map each rid to its list of server items. Getters exist only for info,
 * server, server_vip and an item's ip; the other fields are reached only through the JSON form.
 */
package com.free.pangolinvpn.network.model;

import java.util.HashMap;
import java.util.List;

/**
 * The server list as the list server answers it. Gson fills the fields by name, and the stored
 * copy (new Gson().toJson(vpnList)) is read back as JSON by ServerRepository, so every field it
 * reads (region, region_vip, server, server_vip) is kept here.
 */
public class VpnList {

    private InfoBean info;
    private List<RegionBean> region;
    /**
     * Named with the underscore to match the JSON key, since Gson matches field names as written.
     */
    private List<RegionBean> region_vip;
    /**
     * As a HashMap, this is filled with every key the JSON holds, not just the five with getters;
     * each getter is a plain get, so a missing key gives null.
     */
    private ServerBean server;
    private ServerVipBean server_vip;

    public InfoBean getInfo() {
        return info;
    }

    public ServerBean getServer() {
        return server;
    }

    public ServerVipBean getServer_vip() {
        return server_vip;
    }

    public static class InfoBean {
        private String country;

        public String getCountry() {
            return country;
        }
    }

    /**
     * rid names the key of this region's servers in server or server_vip.
     */
    public static class RegionBean {
        private String rid;
        private String country;
        private String name;
    }

    /**
     * Every group the server sends, keyed by its region's rid.
     */
    public static class ServerBean extends HashMap<String, List<ServerItemBean>> {
        public List<ServerItemBean> getSg01() {
            return get("sg01");
        }

        public List<ServerItemBean> getUs02() {
            return get("us02");
        }

        public List<ServerItemBean> getNl01() {
            return get("nl01");
        }

        public List<ServerItemBean> getCa01() {
            return get("ca01");
        }

        public List<ServerItemBean> getDe01() {
            return get("de01");
        }
    }

    /**
     * The same for the VIP list, whose keys carry a _v suffix, e.g. getSg01_v reads "sg01_v".
     */
    public static class ServerVipBean extends HashMap<String, List<ServerItemBean>> {
        public List<ServerItemBean> getSg01_v() {
            return get("sg01_v");
        }

        public List<ServerItemBean> getUs02_v() {
            return get("us02_v");
        }

        public List<ServerItemBean> getNl01_v() {
            return get("nl01_v");
        }

        public List<ServerItemBean> getCa01_v() {
            return get("ca01_v");
        }

        public List<ServerItemBean> getDe01_v() {
            return get("de01_v");
        }
    }

    public static class ServerItemBean {
        private String ip;

        public String getIp() {
            return ip;
        }
    }
}
