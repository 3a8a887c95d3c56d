/*
 * Holds SKU details and purchases keyed by SKU, so adding a second entry with the same SKU
 * replaces the first. getPurchasedSkus filters purchases by item type and returns their SKUs in
 * map iteration order.
 */
package com.free.pangolinvpn.utils.pay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory {
    Map<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();
    Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    Inventory() { }

    List<String> getPurchasedSkus(String itemType) {
        List<String> list = new ArrayList<String>();
        for (Purchase p : purchases.values()) {
            if (p.getItemType().equals(itemType)) list.add(p.getSku());
        }
        return list;
    }

    void addSkuDetails(SkuDetails d) {
        skuDetails.put(d.getSku(), d);
    }

    void addPurchase(Purchase p) {
        purchases.put(p.getSku(), p);
    }
}
