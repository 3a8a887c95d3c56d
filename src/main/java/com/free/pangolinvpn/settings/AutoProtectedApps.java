/*
 * Persists a list of package names under the apps_auto_protected preference key as a JSON array of
 * strings and reads them back in stored order.
 */
package com.free.pangolinvpn.settings;

import com.free.pangolinvpn.application.MyApplication;
import com.free.pangolinvpn.utils.SharedPrefs;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class AutoProtectedApps {

    public static List<String> getAutoProtectedApps() {
        List<String> appList = new ArrayList<>();
        String appSetting = SharedPrefs.getInstance(MyApplication.getInstance()).getString("apps_auto_protected", "");
        // An unset key gives an empty list; a stored value that does not parse as a JSON array
        // throws instead of returning.
        if (!appSetting.equals("") && appSetting.length() > 0) {
            Gson gson = new Gson();
            JsonParser jsonParser = new JsonParser();
            JsonArray jsonArray = jsonParser.parse(appSetting).getAsJsonArray();
            for (JsonElement app : jsonArray) {
                // Each element is read as a string, so ["a.b","c.d"] yields a list of two package
                // names.
                String packageName = gson.fromJson(app, String.class);
                appList.add(packageName);
            }
        }
        return appList;
    }

    /**
     * A null list leaves the stored value untouched, while an empty list overwrites it with [].
     * Duplicates are stored as given.
     */
    public static void saveAutoProtectedApps(List<String> apps) {
        if (apps == null) {
            return;
        }
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < apps.size(); i++) {
            jsonArray.add(apps.get(i));
        }
        SharedPrefs.getInstance(MyApplication.getInstance()).putString("apps_auto_protected", jsonArray.toString());
    }
}
