/*
 * Holds a single retention count, written to JSON under the key Retention.
 */
package com.free.pangolinvpn.cloud.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Details extends BaseModel {

    @Expose
    @SerializedName(value = "Retention")
    public int retention;
}
