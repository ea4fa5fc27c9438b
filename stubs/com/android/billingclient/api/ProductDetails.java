// Stand-in for Play Billing.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetails {
    final String name;

    public ProductDetails(String json) throws JSONException {
        var o = new JSONObject(json);
        // Reads only the name field.
        name = o.getString("name");
    }

    public String getName() { return name; }
}
