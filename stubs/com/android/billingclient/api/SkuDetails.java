// Part of the billing stand-in (see BillingClient), which offers no products: none is ever made.
package com.android.billingclient.api;

public class SkuDetails {
    private String sku, price, description;

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }
}
