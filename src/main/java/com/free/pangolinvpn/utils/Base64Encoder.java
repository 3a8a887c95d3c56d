/*
 * NO_WRAP keeps the token on one line; the default flags would add line breaks.
 */
package com.free.pangolinvpn.utils;

import android.util.Base64;

/**
 * Turns the request signature into the token text the list API expects.
 */
public class Base64Encoder {

    public String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
