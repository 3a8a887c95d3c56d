/*
 * Turns JSON server lists read from VpnPrefs into lists of maps, each holding country_code,
 * country, city and ip keys. loadServers reads a region list and a server table keyed by region
 * id, while loadFastServers reads a flat fastserver array; both pick the VIP or regular variant by
 * the flag. Country and city labels come from MyApplication's string resources. Both loaders clear
 * and refill one shared static list and return that same object, so a list obtained earlier
 * changes on the next load.
 */
package com.free.pangolinvpn.utils;

import com.free.pangolinvpn.R;
import com.free.pangolinvpn.application.MyApplication;
import com.free.pangolinvpn.settings.VpnPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServerRepository {
    /**
     * Shared by both loaders and by every caller holding a returned reference; it is not copied on
     * return.
     */
    private static ArrayList<Map<String, String>> servers = new ArrayList();

    /**
     * The single instance, created in the static initializer; the constructor is private.
     */
    public static final ServerRepository instance;

    /**
     * Each region entry supplies country and name, and its rid selects that region's array in the
     * server object; one map is added per server, in region order and then server order.
     */
    public final ArrayList<Map<String, String>> loadServers(boolean isVIP) {
        servers.clear();

        try {
            String srv = VpnPrefs.getVpnList();
            JSONObject vpnList = new JSONObject(srv);
            JSONArray regions = isVIP ? vpnList.getJSONArray("region_vip") : vpnList.getJSONArray("region");
            JSONObject serversByRegion = isVIP ? vpnList.getJSONObject("server_vip") : vpnList.getJSONObject("server");


            for (int i = 0; i < regions.length(); i++) {
                JSONObject region = regions.getJSONObject(i);
                String rid = region.getString("rid");
                JSONArray regionServers = serversByRegion.getJSONArray(rid);

                for (int k = 0; k < regionServers.length(); k++) {
                    JSONObject server = regionServers.getJSONObject(k);
                    String ip = server.getString("ip");
                    Map newMap = new HashMap();
                    newMap.put("country_code", region.getString("country"));
                    newMap.put("country", countryName(region.getString("country")));
                    String city = region.getString("name");

                    // Several servers in one region get a 1-based suffix: a region named London
                    // with three servers yields the London label followed by 1, 2 and 3, while a
                    // single server gets no number.
                    if (regionServers.length() > 1) {
                        newMap.put("city", cityName(city) + (k + 1));

                    } else {

                        newMap.put("city", cityName(city));

                    }

                    newMap.put("ip", ip);
                    servers.add(newMap);
                }

            }

            // The first server is repeated at the top of the list.
            if (servers.size() > 0) {
                // The same map object is inserted at index 0, so the size grows by one: [A, B]
                // becomes [A, A, B].
                servers.add(0, servers.get(0));

            }

        } catch (Exception e) {
            // Any exception, such as a missing key or bad JSON, ends the load early: maps added so
            // far stay in the list and the first entry is not duplicated.
            e.printStackTrace();

        }

        return servers;
    }


    /**
     * Maps a two-letter code to a localized country label; any code not listed returns an empty
     * string.
     */
    private final String countryName(String country_code) {
        switch (country_code) {
            case "US":
                return MyApplication.getInstance().getString(R.string.us);

            case "CA":
                return MyApplication.getInstance().getString(R.string.ca);

            case "DE":
                return MyApplication.getInstance().getString(R.string.gm);

            case "FR":
                return MyApplication.getInstance().getString(R.string.fr);

            case "NL":
                return MyApplication.getInstance().getString(R.string.nl);

            case "AU":
                return MyApplication.getInstance().getString(R.string.au);

            case "GB":
                return MyApplication.getInstance().getString(R.string.gb);

            case "SG":
                return MyApplication.getInstance().getString(R.string.sg);

            case "MX":
                return MyApplication.getInstance().getString(R.string.mx);

            case "NO":
                return MyApplication.getInstance().getString(R.string.no);

            case "IN":
                return MyApplication.getInstance().getString(R.string.in);

            case "IT":
                return MyApplication.getInstance().getString(R.string.it);

            case "KR":
                return MyApplication.getInstance().getString(R.string.kr);

            case "HK":
                return MyApplication.getInstance().getString(R.string.hk);


            case "MD":
                return MyApplication.getInstance().getString(R.string.md);

            case "JP":
                return MyApplication.getInstance().getString(R.string.jp);

            default:
                return "";
        }
    }


    /**
     * Checks substrings in a fixed order and returns the first match's label, so a name such as
     * New York 2 still matches; a name matching none yields an empty string, which with several
     * servers leaves only the number.
     */
    private final String cityName(String city) {
        String city_name = "";
        city_name = city.contains("New York") ? MyApplication.getInstance().getString(R.string.us_city) : (city.contains("Toronto") ? MyApplication.getInstance().getString(R.string.ca_city) : (city.contains("Frankfurt") ? MyApplication.getInstance().getString(R.string.gm_city) : (city.contains("Amsterdam") ? MyApplication.getInstance().getString(R.string.nl_city) : (city.contains("Singapore") ? MyApplication.getInstance().getString(R.string.sg_city) : (city.contains("London") ? MyApplication.getInstance().getString(R.string.gb_city) : city_name)))));
        return city_name;
    }

    /**
     * Each fastserver entry gives only a country code and an ip; countryInfo supplies the country
     * and city labels.
     */
    public final ArrayList<Map<String, String>> loadFastServers(boolean isVIP) {
        servers.clear();
        String srv = isVIP ? VpnPrefs.getVipFastServer() : VpnPrefs.getFastServer();

        try {
            JSONObject vpnList = new JSONObject(srv);
            JSONArray fastServers = vpnList.getJSONArray("fastserver");

            for (int i = 0; i < fastServers.length(); i++) {
                JSONObject server = fastServers.getJSONObject(i);
                HashMap newMap = countryInfo(server.getString("country"));
                newMap.put("ip", server.getString("ip"));
                servers.add(newMap);
            }

            // The first server is repeated at the top of the list.
            if (servers.size() > 0) {
                // Same duplication as in loadServers; here only JSONException is caught, so
                // entries added before a parse error remain.
                servers.add(0, servers.get(0));

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return servers;
    }


    /**
     * Returns a new map per call with country_code, country and city; only US, CA, DE, NL and SG
     * have their own labels.
     */
    private final HashMap<String, String> countryInfo(String country_code) {
        HashMap newMap = new HashMap();
        newMap.put("country_code", country_code);
        switch (country_code) {
            case "US":
                newMap.put("country", MyApplication.getInstance().getString(R.string.us));
                newMap.put("city", MyApplication.getInstance().getString(R.string.us_city));
                return newMap;

            case "CA":
                newMap.put("country", MyApplication.getInstance().getString(R.string.ca));
                newMap.put("city", MyApplication.getInstance().getString(R.string.ca_city));
                return newMap;


            case "DE":
                newMap.put("country", MyApplication.getInstance().getString(R.string.gm));
                newMap.put("city", MyApplication.getInstance().getString(R.string.gm_city));
                return newMap;


            case "NL":
                newMap.put("country", MyApplication.getInstance().getString(R.string.nl));
                newMap.put("city", MyApplication.getInstance().getString(R.string.nl_city));
                return newMap;


            case "SG":
                newMap.put("country", MyApplication.getInstance().getString(R.string.sg));
                newMap.put("city", MyApplication.getInstance().getString(R.string.sg_city));
                return newMap;



        }

        // Unknown country codes fall back to the Netherlands.
        newMap.put("country", MyApplication.getInstance().getString(R.string.nl));
        newMap.put("city", MyApplication.getInstance().getString(R.string.nl_city));
        // Overwrites the code stored first, so an entry sent as JP is shown and stored as NL.
        newMap.put("country_code", "NL");
        return newMap;
    }

    private ServerRepository() {
    }

    static {
        instance = new ServerRepository();
    }
}
