/*
 * Adds a numeric uid to AppInfo; it is 0 until set.
 */
package com.free.pangolinvpn.model;

public class UidAppInfo extends AppInfo {
    private int uid;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
