// Part of the billing stand-in (see BillingClient): an owned product.
package com.android.billingclient.api;

import java.util.List;

/**
 * Keeps only a product id, unlike Play Billing's JSON-backed Purchase.
 */
public class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public static class PurchasesResult {
        private final List<Purchase> purchases;

        PurchasesResult(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
