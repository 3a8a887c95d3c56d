/*
 * Keeps only the productId of a product's JSON as its SKU; malformed JSON or a missing key makes
 * the constructor throw JSONException.
 */
package com.free.pangolinvpn.utils.pay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store's details of one product, read from its JSON.
 */
public class SkuDetails {
    String sku;

    public SkuDetails(String json) throws JSONException {
        this.sku = new JSONObject(json).getString("productId");
    }

    public String getSku() {
        return sku;
    }
}
