// Stand-in for Play Billing's ProductDetails: a product of the store.
package com.android.billingclient.api;

public class ProductDetails {
    private final String productId;
    final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }
}
