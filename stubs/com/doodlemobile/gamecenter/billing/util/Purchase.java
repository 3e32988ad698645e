// Stand-in for the Play billing purchase record: the item that was bought.
package com.doodlemobile.gamecenter.billing.util;

public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
