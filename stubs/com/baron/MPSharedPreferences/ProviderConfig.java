// Stand-in for the multi-process SharedPreferences library (com.baron.MPSharedPreferences
// ProviderConfig): remembers the authority of the content provider that shares the preferences.
package com.baron.MPSharedPreferences;

import android.content.Context;

public class ProviderConfig {
    private static String authority;

    public static void setAuthority(Context context, String providerAuthority) {
        authority = providerAuthority;
    }

    public static String getAuthority() {
        return authority;
    }
}
