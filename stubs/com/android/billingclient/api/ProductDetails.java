// Stand-in for Play Billing.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetails {
    final String id, name;

    public ProductDetails(String json) throws JSONException {
        var o = new JSONObject(json);
        id = o.getString("productId");
        name = o.getString("name");
    }

    public String getName() { return name; }
    public String getProductId() { return id; }
}
