// Stand-in for Play Billing.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult r, String purchaseToken);
}
