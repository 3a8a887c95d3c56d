/*
 * Holds a purchase's item type, as given by the caller, and its SKU, taken from the JSON's
 * productId key; construction throws JSONException if the JSON is malformed or lacks that key.
 */
package com.free.pangolinvpn.utils.pay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase, read from the store's INAPP_PURCHASE_DATA JSON.
 */
public class Purchase {
    String itemType;
    String sku;

    public Purchase(String itemType, String jsonPurchaseInfo) throws JSONException {
        this.itemType = itemType;
        this.sku = new JSONObject(jsonPurchaseInfo).getString("productId");
    }

    public String getItemType() {
        return itemType;
    }

    public String getSku() {
        return sku;
    }
}
