// Stand-in for Google Mobile Ads.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdClicked() { }
    public void onAdDismissedFullScreenContent() { }
    public void onAdFailedToShowFullScreenContent(AdError e) { }
    public void onAdImpression() { }
    public void onAdShowedFullScreenContent() { }
}
