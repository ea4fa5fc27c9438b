// Stand-in for Play Billing.
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {
    public static BillingFlowParams newBuilder() { return new BillingFlowParams(); }
    /**
     * Ignores the list, which Play Billing keeps for the purchase flow.
     */
    public BillingFlowParams setProductDetailsParamsList(List<ProductDetailsParams> l) { return this; }
    public BillingFlowParams build() { return this; }

    public static class ProductDetailsParams {
        public static ProductDetailsParams newBuilder() { return new ProductDetailsParams(); }
        public ProductDetailsParams setProductDetails(ProductDetails d) { return this; }
        public ProductDetailsParams build() { return this; }
    }
}
