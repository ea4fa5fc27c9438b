// Stand-in for Play Billing.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    final String token;
    final int state;

    /**
     * Ignores the signature, which Play Billing keeps and returns from getSignature.
     */
    public Purchase(String json, String signature) throws JSONException {
        var o = new JSONObject(json);
        token = o.getString("purchaseToken");
        state = o.getInt("purchaseState");
    }

    public int getPurchaseState() { return state; }
    public String getPurchaseToken() { return token; }
}
