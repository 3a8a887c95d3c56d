package com.free.pangolinvpn.network.model;

import java.util.List;

/**
 * The server list as the list server answers it. Gson fills the fields by name, and the stored
 * copy (new Gson().toJson(vpnList)) is read back as JSON by ServerRepository, so every field it
 * reads (region, region_vip, server, server_vip) is kept here.
 */
public class VpnList2 {

    private InfoBean info;
    private List<RegionBean> region;
    private List<RegionBean> region_vip;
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

    public static class ServerBean {
        private List<ServerItemBean> sg01;
        private List<ServerItemBean> us02;
        private List<ServerItemBean> nl01;
        private List<ServerItemBean> ca01;
        private List<ServerItemBean> de01;

        public List<ServerItemBean> getSg01() {
            return sg01;
        }

        public List<ServerItemBean> getUs02() {
            return us02;
        }

        public List<ServerItemBean> getNl01() {
            return nl01;
        }

        public List<ServerItemBean> getCa01() {
            return ca01;
        }

        public List<ServerItemBean> getDe01() {
            return de01;
        }
    }

    public static class ServerVipBean {
        private List<ServerItemBean> sg01_v;
        private List<ServerItemBean> us02_v;
        private List<ServerItemBean> nl01_v;
        private List<ServerItemBean> ca01_v;
        private List<ServerItemBean> de01_v;

        public List<ServerItemBean> getSg01_v() {
            return sg01_v;
        }

        public List<ServerItemBean> getUs02_v() {
            return us02_v;
        }

        public List<ServerItemBean> getNl01_v() {
            return nl01_v;
        }

        public List<ServerItemBean> getCa01_v() {
            return ca01_v;
        }

        public List<ServerItemBean> getDe01_v() {
            return de01_v;
        }
    }

    public static class ServerItemBean {
        private String ip;

        public String getIp() {
            return ip;
        }
    }
}
