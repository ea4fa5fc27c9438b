// Stand-in for Google Mobile Ads: full-screen placeholder ad.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.AlertDialog;

public class FullScreenAd {
    FullScreenContentCallback cb;
    public void setFullScreenContentCallback(FullScreenContentCallback cb) { this.cb = cb; }

    /**
     * Only the dismiss callback fires; the SDK also reports showing and impression.
     */
    public void show(Activity a) {
        new AlertDialog.Builder(a, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen)
                .setMessage("Ad")
                .setPositiveButton("Close", null)
                .setOnDismissListener(d -> {
                    if (cb != null) cb.onAdDismissedFullScreenContent();
                })
                .show();
    }
}
