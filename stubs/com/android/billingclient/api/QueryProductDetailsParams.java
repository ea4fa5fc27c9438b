// Stand-in for Play Billing.
package com.android.billingclient.api;

import java.util.List;

public class QueryProductDetailsParams {
    public static QueryProductDetailsParams newBuilder() { return new QueryProductDetailsParams(); }
    /**
     * Ignores the list, which Play Billing sends in the query.
     */
    public QueryProductDetailsParams setProductList(List<Product> l) { return this; }
    public QueryProductDetailsParams build() { return this; }

    public static class Product {
        public static Product newBuilder() { return new Product(); }
        public Product setProductId(String id) { return this; }
        public Product setProductType(String type) { return this; }
        public Product build() { return this; }
    }
}
