// Stand-in for Google Mobile Ads.
package com.google.android.gms.ads.appopen;

import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class AppOpenAd extends FullScreenAd {
    public abstract static class AppOpenAdLoadCallback {
        public abstract void onAdLoaded(AppOpenAd ad);
    }

    /**
     * Succeeds at once; the SDK loads asynchronously and can fail.
     */
    public static void load(Context c, String id, AdRequest r, AppOpenAdLoadCallback cb) {
        cb.onAdLoaded(new AppOpenAd());
    }
}
