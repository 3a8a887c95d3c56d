/*
 * Root of a report that nests device, app and details objects; toJson writes all three under the
 * keys Device, AS and Details.
 */
package com.free.pangolinvpn.cloud.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Report extends BaseModel {

    @Expose
    @SerializedName(value = "Device")
    public Device device = new Device();

    @Expose
    @SerializedName(value = "AS")
    public AppInfo appInfo = new AppInfo();

    @Expose
    @SerializedName(value = "Details")
    public Details details = new Details();

}
