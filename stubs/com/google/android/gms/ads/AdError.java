// Stand-in for Google Mobile Ads.
package com.google.android.gms.ads;

public class AdError {
    final String message;
    public AdError(int code, String message) { this.message = message; }
    public String getMessage() { return message; }
}
