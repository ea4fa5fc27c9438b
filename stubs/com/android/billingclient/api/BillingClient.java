// Stand-in for Play Billing: a client that finds the store unavailable.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import java.util.ArrayList;

public abstract class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0, BILLING_UNAVAILABLE = 3, ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    static BillingResult result(int code) { return BillingResult.newBuilder().setResponseCode(code).build(); }
    public static Builder newBuilder(Context c) { return new Builder(); }
    /**
     * Reports BILLING_UNAVAILABLE to the listener at once, on the calling thread, where Play
     * Billing connects to the store asynchronously.
     */
    public void startConnection(BillingClientStateListener l) { l.onBillingSetupFinished(result(BillingResponseCode.BILLING_UNAVAILABLE)); }
    /**
     * Always false here, unlike a connected Play Billing client.
     */
    public boolean isReady() { return false; }

    public void queryProductDetailsAsync(QueryProductDetailsParams p, ProductDetailsResponseListener l) {
        l.onProductDetailsResponse(result(BillingResponseCode.BILLING_UNAVAILABLE), new ArrayList<>());
    }

    public BillingResult launchBillingFlow(Activity a, BillingFlowParams p) { return result(BillingResponseCode.BILLING_UNAVAILABLE); }

    public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) {
        l.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED), p.getPurchaseToken());
    }

    public static final class Builder {
        public Builder setListener(PurchasesUpdatedListener l) { return this; }
        public Builder enablePendingPurchases() { return this; }
        public BillingClient build() { return new BillingClient() { }; }
    }
}
