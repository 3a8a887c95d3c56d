/*
 * Holds public static, non-final strings naming a test variant, three numbered variants and a
 * new-users variant, so any code can read or reassign them.
 */
package com.free.pangolinvpn.config;

public class AppConfig {

    public static String testVariant = "test1";

    public static String variant003 = "003";
    public static String variant004 = "004";
    public static String variant005 = "005";

    public static String newUsersVariant = "003_new_users";
}
