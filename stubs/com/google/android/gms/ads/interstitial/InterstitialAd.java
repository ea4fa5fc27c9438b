// Stand-in for Google Mobile Ads.
package com.google.android.gms.ads.interstitial;

import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {
    /**
     * Loads at once; the SDK loads asynchronously.
     */
    public static void load(Context c, String id, AdRequest r, InterstitialAdLoadCallback cb) {
        cb.onAdLoaded(new InterstitialAd());
    }
}
