/*
 * Data holder for an app's package name, version code, version name and source. It is written to
 * JSON under its capitalised annotation keys, and its strings default to empty.
 */
package com.free.pangolinvpn.cloud.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppInfo extends BaseModel {

    @Expose
    @SerializedName(value = "PackageName")
    public String packageName = "";

    @Expose
    @SerializedName(value = "VersionCode")
    public int versionCode = 0;

    @Expose
    @SerializedName(value = "VersionName")
    public String versionName = "";

    @Expose
    @SerializedName(value = "Source")
    public String source = "";

}
