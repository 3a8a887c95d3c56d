/*
 * Reads and writes string-valued settings through a content provider whose contract matches
 * VpnConfigProvider. Writes go through insert with config_key and config_value, and reads go
 * through getType on a URI ending in the key. Each value is stored as text and parsed back by
 * type, and a missing, empty or unparsable value falls back to the caller's default.
 */
package com.free.pangolinvpn.cloud.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.free.pangolinvpn.application.MyApplication;

public class ConfigStore {


  private static final String TAG = "i";
  private ContentResolver resolver = null;

  private static volatile ConfigStore instance;

  /**
   * Double-checked locking on the volatile field builds one instance; the constructor needs
   * MyApplication's instance to exist already to get a ContentResolver.
   */
  public static ConfigStore getInstance() {
    if (instance == null) {
      synchronized (ConfigStore.class) {
        if (instance == null) {
          instance = new ConfigStore();
        }
      }
    }

    return instance;
  }

  private ConfigStore() {
    resolver = MyApplication.getInstance().getContentResolver();
  }

  public static void saveAppStartTime() {
    getInstance().putLong("app_start_time", System.currentTimeMillis());
  }

  public static long getAppStartTime() {
    return getInstance().getLong("app_start_time", 0);
  }

  // the provider answers getType() with the stored value of the key in the last path segment
  private String queryConfig(String key) {
    Uri uri = Uri.parse("content://com.free.pangolinvpn.provider.config" + '/' + key);
    String config = null;
    try {
      // Any failure from the provider yields null, which the getters treat as unset.
      config = resolver.getType(uri);
    } catch (Exception ignored) {

    }
    return config;
  }

  private void saveConfig(String key, String value) {
    ContentValues values = new ContentValues();
    values.put("config_key", key);
    values.put("config_value", value);

    Uri uri = Uri.parse("content://com.free.pangolinvpn.provider.config");
    try {
      resolver.insert(uri, values);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void putBoolean(String key, Boolean value) {
    // A null value is stored as the text null, which getBoolean later reads as false.
    saveConfig(key, "" + value);
  }

  public Boolean getBoolean(String key, Boolean defaultValue) {
    String value = queryConfig(key);
    if (TextUtils.isEmpty(value)) {
      return defaultValue;
    }

    // parseBoolean gives true only for true in any letter case; any other stored text gives false,
    // not the default.
    return Boolean.parseBoolean(value);
  }

  public void putLong(String key, long value) {
    saveConfig(key, "" + value);
  }

  public long getLong(String key, long defaultValue) {
    String value = queryConfig(key);
    if (TextUtils.isEmpty(value)) {
      return defaultValue;
    }

    long v;
    try {
      // Example: stored 123 gives 123, while text that is not a whole number falls back to the
      // default.
      v = Long.parseLong(value);
    } catch (Exception e) {
      return defaultValue;
    }

    return v;
  }

  public static void saveLastUpdateTime(long time) {
    getInstance().putLong("last_update_time", time);
  }

  public static long getAppInstallTime(){
    return getInstance().getLong("app_install_time",0);
  }

  public static void saveGdpr(boolean gdpr){
    getInstance().putBoolean("gdpr", gdpr);
  }

  public static boolean isCnIpEnabled() {
    // Defaults to true when the key has never been written.
    return getInstance().getBoolean("cn_ip_enable", true);
  }

  public static void setCnIpEnabled(boolean enabled) {
    getInstance().putBoolean("cn_ip_enable", enabled);
  }

  public static boolean isCnLangEnabled() {
    return getInstance().getBoolean("cn_lang_enable", false);
  }

  public static void setCnLangEnabled(boolean enabled) {
    getInstance().putBoolean("cn_lang_enable", enabled);
  }

}
