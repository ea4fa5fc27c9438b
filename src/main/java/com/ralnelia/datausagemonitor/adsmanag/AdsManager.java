/*
 * Requests an interstitial ad for the given unit and keeps whatever the load callback delivers in
 * the single ad field; each call clears that field first, so only the latest load's result is
 * held.
 */
package com.ralnelia.datausagemonitor.adsmanag;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdsManager {
    private InterstitialAd ad;

    public InterstitialAd loadInterstitialAd(Activity activity, String adUnitId) {
        ad = null;
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                ad = interstitialAd;
            }
        });
        return ad;
    }
}
