// Stand-in for Play Billing.
package com.android.billingclient.api;

/**
 * Lacks Play Billing's debug message.
 */
public class BillingResult {
    int code;
    public static Builder newBuilder() { return new Builder(); }
    public int getResponseCode() { return code; }

    public static class Builder {
        final BillingResult r = new BillingResult();
        public Builder setResponseCode(int c) { r.code = c; return this; }
        public BillingResult build() { return r; }
    }
}
