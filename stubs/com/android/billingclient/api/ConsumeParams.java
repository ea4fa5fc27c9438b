// Stand-in for Play Billing.
package com.android.billingclient.api;

public class ConsumeParams {
    String token;
    /**
     * newBuilder returns the params itself.
     */
    public static ConsumeParams newBuilder() { return new ConsumeParams(); }
    public ConsumeParams setPurchaseToken(String t) { token = t; return this; }
    public ConsumeParams build() { return this; }
    public String getPurchaseToken() { return token; }
}
