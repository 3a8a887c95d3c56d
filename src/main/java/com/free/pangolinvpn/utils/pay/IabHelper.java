/*
 * Turns a billing response code into its text, such as "7:Item Already Owned", and gives an
 * unknown marker for any code the table lacks.
 */
package com.free.pangolinvpn.utils.pay;

/**
 * In-app billing helpers: the text of a billing response code.
 */
public class IabHelper {
    private static final String[] RESPONSES = ("0:OK/1:User Canceled/2:Service Unavailable/3:Billing Unavailable/"
            + "4:Item unavailable/5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split("/");

    public static String describeResponse(int code) {
        // The table splits into nine entries, codes 0 to 8; code 9 or -1 yields "9:Unknown" or
        // "-1:Unknown".
        if (code < 0 || code >= RESPONSES.length) {
            return code + ":Unknown";
        }
        return RESPONSES[code];
    }
}
