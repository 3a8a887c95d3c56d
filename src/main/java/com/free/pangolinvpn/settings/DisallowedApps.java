/*
 * Persists disallowed package names under the disallowed key as a JSON array and keeps them out of
 * the auto-protected list. Saving a disallowed list also removes each of its names from the
 * auto-protected list and writes that list back, so the two lists share no names right after a
 * save.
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

public class DisallowedApps {

    public static List<String> getDisallowedApps() {
        List<String> appList = new ArrayList<>();
        String appSetting = SharedPrefs.getInstance(MyApplication.getInstance()).getString("disallowed", "");
        // Parsed the same way as the auto-protected list; an unset key gives an empty list.
        if (!appSetting.equals("") && appSetting.length() > 0) {
            Gson gson = new Gson();
            JsonParser jsonParser = new JsonParser();
            JsonArray jsonArray = jsonParser.parse(appSetting).getAsJsonArray();
            for (JsonElement app : jsonArray) {
                String packageName = gson.fromJson(app, String.class);
                appList.add(packageName);
            }
        }
        return appList;
    }

    public static void saveDisallowedApps(List<String> apps) {
        if (apps == null) {
            return;
        }
        // Example: with auto-protected [a, b] and apps [b, c], disallowed becomes [b, c] and
        // auto-protected is rewritten as [a].
        List<String> autoProtected = AutoProtectedApps.getAutoProtectedApps();
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < apps.size(); i++) {
            if (autoProtected.contains(apps.get(i))) {
                // List.remove(Object) drops only the first match, so a name stored twice in the
                // auto-protected list loses one copy per occurrence in apps.
                autoProtected.remove(apps.get(i));
            }
            jsonArray.add(apps.get(i));
        }
        SharedPrefs.getInstance(MyApplication.getInstance()).putString("disallowed", jsonArray.toString());

        // Written after the disallowed list, and even when nothing was removed, so the
        // auto-protected list is re-saved on every non-null save.
        AutoProtectedApps.saveAutoProtectedApps(autoProtected);
    }
}
