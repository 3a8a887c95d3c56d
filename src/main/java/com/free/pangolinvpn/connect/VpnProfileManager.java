/*
 * Builds one shared VPN profile and exports it as a cached Bundle for launching a connection.
 * setupProfile creates the profile once and stamps it with a fixed UUID and type constant, then
 * configureConnection fills in credentials and a server address. In remote-list mode the
 * candidates come either from a stored fast-server JSON (one random pick) or from the parsed
 * server list for the region that matches the user's country, and one entry is drawn at random. In
 * local mode the entry at the VIP or regular list's selected index is used. Along the way the
 * loaders and selectCountry write the shown country into CountryFlags statics, and
 * getProfileBundle caches the result in MyApplication.launchExtras.
 */
package com.free.pangolinvpn.connect;

import android.os.Bundle;

import com.free.pangolinvpn.R;
import com.free.pangolinvpn.application.MyApplication;
import com.free.pangolinvpn.settings.VipPrefs;
import com.free.pangolinvpn.settings.VpnPrefs;
import com.free.pangolinvpn.network.model.AccountConnection;
import com.free.pangolinvpn.network.model.VpnList;
import com.free.pangolinvpn.utils.ConnectionManager;
import com.free.pangolinvpn.utils.CountryFlags;
import com.free.pangolinvpn.utils.ServerListLoader;
import com.free.pangolinvpn.utils.ServerListProvider;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.strongswan.android.a.c_2;

public class VpnProfileManager {
    /**
     * Chooses the branch in configureConnection: true loads servers from stored preferences, false
     * reads the already selected entry of an in-memory list. It is public and static, so it must
     * be set before getProfileBundle builds the bundle.
     */
    public static boolean useRemoteList = true;
    /**
     * Only read on the local-list path, where it picks ServerListProvider over ServerListLoader;
     * the remote path decides VIP from VipPrefs instead.
     */
    public static boolean vipMode = false;
    private static VpnProfileManager instance;
    public VpnList vpnList;
    /**
     * Candidate servers as maps holding an "ip" key, plus "country" and "city" when filled by
     * loadServers. The same list object is cleared and refilled on each remote configuration, so a
     * reference taken earlier sees the new contents.
     */
    public List<Map<String, String>> servers;
    /**
     * Null until the first setupProfile call, so getProfile returns null before then; after that
     * the same object is reused for every rebuild.
     */
    private org.strongswan.android.a.a_2 profile;

    /**
     * Only creation is synchronized, so two threads making the first call still get one instance.
     */
    public static synchronized VpnProfileManager getInstance() {
        if (instance == null) {
            instance = new VpnProfileManager();
        }
        return instance;

    }

    public org.strongswan.android.a.a_2 getProfile() {
        return profile;
    }

    public void setupProfile() {
        if (profile == null) {
            profile = new org.strongswan.android.a.a_2();
        }

        // new UUID(1111, 1111) has fixed high and low bits, so every build, and the "_uuid" bundle
        // entry, carries the same identifier.
        profile.a(new UUID(1111, 1111));
        profile.a(c_2.IKEV2_EAP);

        // Must run after the profile exists, because configureConnection calls methods on profile
        // without a null check.
        configureConnection();
    }

    private void configureConnection() {

        AccountConnection accountConnection;
        // Use Remote List
        if (useRemoteList) {
            // Needed before loadServers, which reads vpnList.getInfo(); the fast-server path does
            // not use vpnList.
            loadVpnList();

            // Comparing the literal first gives false rather than an exception when the stored
            // status is null.
            boolean isVip = "true".equals(VipPrefs.getVipStatus());
            // Fast-server mode is chosen from the fast-server value of the user's tier.
            String fastServer = isVip ? VpnPrefs.getVipFastServer() : VpnPrefs.getFastServer();
            // A stored value of "" or the text "null" means no fast server for this tier; any
            // other string is parsed as JSON by loadFastServers.
            if (!fastServer.equals("null") && !fastServer.equals("")) {
                loadFastServers(isVip);
            } else {
                loadServers(isVip);
            }

            // With an empty list no gateway is set, so the bundle is not kept, and the analytics
            // event below is still logged.
            if (servers != null && servers.size() > 0) {
                accountConnection = new Gson().fromJson(VpnPrefs.getAccountVpn(), AccountConnection.class);

                Random r = new Random();
                // nextInt(size) returns 0 to size-1; with three servers the index is 0, 1 or 2,
                // and after loadFastServers the list holds one entry, so the index is always 0.
                int serverIndex = r.nextInt(servers.size());

                profile.b(accountConnection.getAccount());
                profile.c(accountConnection.getPwd());

                Map<String, String> server = servers.get(serverIndex);

                // Records the chosen address in the VIP or regular holder, so the same IP passed
                // to the profile below can be read elsewhere.
                if(isVip){
                    ServerListProvider.selectedIp = String.valueOf(server.get("ip"));
                }else{
                    ServerListLoader.selectedIp = String.valueOf(server.get("ip"));
                }
                // String.valueOf turns a missing "ip" key into the text "null", not a null
                // reference.
                profile.a(String.valueOf(server.get("ip")));
            } else {
                // The cast picks the single-String overload of a for the null argument.
                profile.a((String) null);
            }

        } else {
            // Use Local List
            accountConnection = new Gson().fromJson(VpnPrefs.getAccountVpn(), AccountConnection.class);

            profile.b(accountConnection.getAccount());
            profile.c(accountConnection.getPwd());

            Map<String, String> server;
            if(vipMode) {
                server = ServerListProvider.serverList.get(ServerListProvider.selectedIndex);
            }else{
                server = ServerListLoader.serverList.get(ServerListLoader.selectedIndex);
            }
            // Only the name is copied from the entry; CountryFlags.countryCode keeps whatever an
            // earlier step wrote.
            CountryFlags.countryName = server.get("country");

            profile.a(String.valueOf(server.get("ip")));
        }

        // Runs on both the remote and local paths and is chosen by VipPrefs status alone, not by
        // vipMode.
        if(VipPrefs.getVipStatus().equals("true")){
            new ConnectionManager().logVipAllConnect();
        }else{
            new ConnectionManager().logCommonConnect();
        }

        // Passed last, after the server and credentials are in place, with the same fixed string
        // on every build.
        profile.d("remote.vpnprovider.example");
    }

    /**
     * Fills servers with at most one entry, picked at random from the "fastserver" array. On any
     * parse failure or an empty array the list stays empty and configureConnection sets no server.
     */
    private void loadFastServers(boolean vip) {
        if (servers == null) {
            servers = new ArrayList<>();
        } else {
            servers.clear();
        }
        // Reads the same preference the caller tested, so the tier passed in decides which JSON is
        // parsed.
        String fastServer;
        if(vip){
            fastServer = VpnPrefs.getVipFastServer();
        }else{
            fastServer = VpnPrefs.getFastServer();
        }

        JSONObject obj = null;
        JSONArray fastServers;
        try {

            // Expects an object shaped like {"fastserver":[{"country":"NL","ip":"..."}, ...]};
            // with four array items nextInt(4) picks index 0 to 3.
            obj = new JSONObject(fastServer);
            fastServers = obj.getJSONArray("fastserver");

            // An empty "fastserver" array makes nextInt throw IllegalArgumentException.
            JSONObject pickedServer = fastServers.getJSONObject(new Random().nextInt(fastServers.length()));
            Map<String, String> server = new HashMap<>();
            // Runs before the "ip" read, so if an item lacks "ip" the JSONException leaves
            // CountryFlags already updated while servers stays empty.
            selectCountry(pickedServer.getString("country"));
            server.put("ip", pickedServer.getString("ip"));
            servers.add(server);

        } catch (JSONException | IllegalArgumentException e) {
            // The failure is only printed; the caller sees an empty list and no server is set.
            e.printStackTrace();
        }

    }

    /**
     * Maps a two-letter code from fast-server JSON to a localized name and code. "DE" uses the gm
     * string resource, and any code not listed falls back to the US name and code "US".
     */
    private void selectCountry(String countryCode) {
        switch (countryCode) {
            case "GB":
                CountryFlags.countryName = MyApplication.getInstance().getString(R.string.gb);
                CountryFlags.countryCode = "GB";
                break;

            case "NL":
                CountryFlags.countryName = MyApplication.getInstance().getString(R.string.nl);
                CountryFlags.countryCode = "NL";

                break;
            case "SG":
                CountryFlags.countryName = MyApplication.getInstance().getString(R.string.sg);
                CountryFlags.countryCode = "SG";
                break;
            case "DE":
                CountryFlags.countryName = MyApplication.getInstance().getString(R.string.gm);
                CountryFlags.countryCode = "DE";

                break;
            case "US":
                CountryFlags.countryName = MyApplication.getInstance().getString(R.string.us);
                CountryFlags.countryCode = "US";
                break;
            case "CA":
                CountryFlags.countryName = MyApplication.getInstance().getString(R.string.ca);
                CountryFlags.countryCode = "CA";
                break;
            default:
                CountryFlags.countryName = MyApplication.getInstance().getString(R.string.us);
                CountryFlags.countryCode = "US";
        }
    }

    /**
     * Built once and cached in MyApplication.launchExtras; while that is non-null, later calls
     * return the old bundle without choosing a new server. A bundle with no gateway is not cached.
     */
    public Bundle getProfileBundle() {
        if (MyApplication.launchExtras == null) {
            // Called only when nothing is cached, so a cached bundle skips server selection and
            // analytics logging entirely.
            setupProfile();
            Bundle bundle = new Bundle();
            bundle.putString("_uuid", profile.b().toString());
            bundle.putString("username", profile.h());
            bundle.putString("password", profile.i());
            bundle.putBoolean("REQUIRES_PASSWORD", profile.e().a(c_2.a_2.USER_PASS));
            bundle.putString("PROFILE_NAME", profile.c());
            bundle.putString("gateway", profile.d());
            bundle.putString("remote_id", profile.m());
            // The caller still gets a bundle with every key, but leaving launchExtras null makes
            // the next call run setupProfile again and draw a new server.
            if (profile.d() == null) {
                return bundle;
            }
            MyApplication.launchExtras = bundle;
        }
        return MyApplication.launchExtras;
    }

    /**
     * Replaces vpnList on every remote configuration, so it reflects the latest stored JSON.
     */
    private void loadVpnList() {
        vpnList = new Gson().fromJson(VpnPrefs.getVpnList(), VpnList.class);
    }

    /**
     * Maps the user's country code to one of five server regions. For the matching region it sets
     * CountryFlags and adds one map per server from the regular or VIP list, chosen by the vip
     * argument rather than vipMode. For example, "JP" falls in the SG region, and two sg01 entries
     * yield two maps with the sg country and sg_city names. A null regional list leaves servers
     * empty.
     */
    public void loadServers(boolean vip) {
        String country = vpnList.getInfo().getCountry();
        if (servers == null) {
            servers = new ArrayList<>();
        } else {
            servers.clear();
        }
        switch (country) {
            case "SG":
            case "IN":
            case "MY":
            case "PH":
            case "AU":
            case "TH":
            case "VN":
            case "KR":
            case "EG":
            case "MN":
            case "JP":
            case "BD":
                CountryFlags.countryName = MyApplication.getInstance().getString(R.string.sg);
                CountryFlags.countryCode = "SG";
                // The tier comes from the vip argument passed by configureConnection, which
                // follows VipPrefs status.
                if(!vip) {
                    if (vpnList.getServer().getSg01() != null) {
                        for (int counter = 0; counter < vpnList.getServer().getSg01().size(); counter++) {
                            Map<String, String> server = new HashMap<>();
                            server.put("country", MyApplication.getInstance().getString(R.string.sg));
                            server.put("city", MyApplication.getInstance().getString(R.string.sg_city));
                            server.put("ip", vpnList.getServer().getSg01().get(counter).getIp());
                            servers.add(server);
                        }
                    }
                }else{
                    if (vpnList.getServer_vip().getSg01_v() != null) {
                        for (int counter = 0; counter < vpnList.getServer_vip().getSg01_v().size(); counter++) {
                            Map<String, String> server = new HashMap<>();
                            server.put("country", MyApplication.getInstance().getString(R.string.sg));
                            server.put("city", MyApplication.getInstance().getString(R.string.sg_city));
                            server.put("ip", vpnList.getServer_vip().getSg01_v().get(counter).getIp());
                            servers.add(server);
                        }
                    }
                }
                break;
            case "US":
                CountryFlags.countryName = MyApplication.getInstance().getString(R.string.us);
                CountryFlags.countryCode = "US";
                if(!vip){
                    if (vpnList.getServer().getUs02() != null) {
                        for (int counter = 0; counter < vpnList.getServer().getUs02().size(); counter++) {
                            Map<String, String> server = new HashMap<>();
                            server.put("country", MyApplication.getInstance().getString(R.string.us));
                            server.put("city", MyApplication.getInstance().getString(R.string.us_city));
                            server.put("ip", vpnList.getServer().getUs02().get(counter).getIp());
                            servers.add(server);
                        }
                    }
                }else{
                    if (vpnList.getServer_vip().getUs02_v() != null) {
                        for (int counter = 0; counter < vpnList.getServer_vip().getUs02_v().size(); counter++) {
                            Map<String, String> server = new HashMap<>();
                            server.put("country", MyApplication.getInstance().getString(R.string.us));
                            server.put("city", MyApplication.getInstance().getString(R.string.us_city));
                            server.put("ip", vpnList.getServer_vip().getUs02_v().get(counter).getIp());
                            servers.add(server);
                        }
                    }
                }
                break;
            case "NL":
            case "DE":
            case "GR":
            case "RU":
            case "RUS":
            case "RUSS":
            case "ID":
                // This region also takes "DE", so a German user gets the NL server list and flag.
                CountryFlags.countryName = MyApplication.getInstance().getString(R.string.nl);
                CountryFlags.countryCode = "NL";
                if(!vip){
                    if (vpnList.getServer().getNl01() != null) {
                        for (int counter = 0; counter < vpnList.getServer().getNl01().size(); counter++) {
                            Map<String, String> server = new HashMap<>();
                            server.put("country", MyApplication.getInstance().getString(R.string.nl));
                            server.put("city", MyApplication.getInstance().getString(R.string.nl_city));
                            server.put("ip", vpnList.getServer().getNl01().get(counter).getIp());
                            servers.add(server);
                        }
                    }
                }else{
                    if (vpnList.getServer_vip().getNl01_v() != null) {
                        for (int counter = 0; counter < vpnList.getServer_vip().getNl01_v().size(); counter++) {
                            Map<String, String> server = new HashMap<>();
                            server.put("country", MyApplication.getInstance().getString(R.string.nl));
                            server.put("city", MyApplication.getInstance().getString(R.string.nl_city));
                            server.put("ip", vpnList.getServer_vip().getNl01_v().get(counter).getIp());
                            servers.add(server);
                        }
                    }
                }
                break;
            case "CA":
            case "MX":
            case "BR":
                CountryFlags.countryName = MyApplication.getInstance().getString(R.string.ca);
                CountryFlags.countryCode = "CA";
                if(!vip){
                    if (vpnList.getServer().getCa01() != null) {
                        for (int counter = 0; counter < vpnList.getServer().getCa01().size(); counter++) {
                            Map<String, String> server = new HashMap<>();
                            server.put("country", MyApplication.getInstance().getString(R.string.ca));
                            server.put("city", MyApplication.getInstance().getString(R.string.ca_city));
                            server.put("ip", vpnList.getServer().getCa01().get(counter).getIp());
                            servers.add(server);
                        }
                    }
                }else{
                    if (vpnList.getServer_vip().getCa01_v() != null) {
                        for (int counter = 0; counter < vpnList.getServer_vip().getCa01_v().size(); counter++) {
                            Map<String, String> server = new HashMap<>();
                            server.put("country", MyApplication.getInstance().getString(R.string.ca));
                            server.put("city", MyApplication.getInstance().getString(R.string.ca_city));
                            server.put("ip", vpnList.getServer_vip().getCa01_v().get(counter).getIp());
                            servers.add(server);
                        }
                    }
                }
                break;
            case "GB":
            case "FR":
            case "IT":
            case "TR":
            case "UA":
            case "SA":
            case "AE":
            case "IRQ":
            case "IR":
            case "CN":
            case "HK":
                CountryFlags.countryName = MyApplication.getInstance().getString(R.string.gm);
                // The code written here is "GM", while selectCountry writes "DE" for the same gm
                // name resource.
                CountryFlags.countryCode = "GM";
                if(!vip) {
                    if (vpnList.getServer().getDe01() != null) {
                        for (int counter = 0; counter < vpnList.getServer().getDe01().size(); counter++) {
                            Map<String, String> server = new HashMap<>();
                            server.put("country", MyApplication.getInstance().getString(R.string.gm));
                            server.put("city", MyApplication.getInstance().getString(R.string.gm_city));
                            server.put("ip", vpnList.getServer().getDe01().get(counter).getIp());
                            servers.add(server);
                        }
                    }
                }else{
                    if (vpnList.getServer_vip().getDe01_v() != null) {
                        for (int counter = 0; counter < vpnList.getServer_vip().getDe01_v().size(); counter++) {
                            Map<String, String> server = new HashMap<>();
                            server.put("country", MyApplication.getInstance().getString(R.string.gm));
                            server.put("city", MyApplication.getInstance().getString(R.string.gm_city));
                            server.put("ip", vpnList.getServer_vip().getDe01_v().get(counter).getIp());
                            servers.add(server);
                        }
                    }
                }
                break;
            // Any code not listed above gets the same US list and flag as the explicit "US" case.
            default:
                CountryFlags.countryName = MyApplication.getInstance().getString(R.string.us);
                CountryFlags.countryCode = "US";
                // US
                if(!vip) {
                    if (vpnList.getServer().getUs02() != null) {
                        for (int counter = 0; counter < vpnList.getServer().getUs02().size(); counter++) {
                            Map<String, String> server = new HashMap<>();
                            server.put("country", MyApplication.getInstance().getString(R.string.us));
                            server.put("city", MyApplication.getInstance().getString(R.string.us_city));
                            server.put("ip", vpnList.getServer().getUs02().get(counter).getIp());
                            servers.add(server);
                        }
                    }
                }else{
                    if (vpnList.getServer_vip().getUs02_v() != null) {
                        for (int counter = 0; counter < vpnList.getServer_vip().getUs02_v().size(); counter++) {
                            Map<String, String> server = new HashMap<>();
                            server.put("country", MyApplication.getInstance().getString(R.string.us));
                            server.put("city", MyApplication.getInstance().getString(R.string.us_city));
                            server.put("ip", vpnList.getServer_vip().getUs02_v().get(counter).getIp());
                            servers.add(server);
                        }
                    }
                }
                break;
        }
    }

}
