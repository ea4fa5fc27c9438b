// Stand-in for Google Mobile Ads: a placeholder banner.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    AdListener listener;
    public AdView(Context c, AttributeSet a) { super(c, a); }

    /**
     * Shows fixed text at once instead of requesting a banner.
     */
    public void loadAd(AdRequest r) {
        var t = new TextView(getContext());
        t.setText("Test ad banner");
        removeAllViews();
        addView(t);
    }

    public void setAdListener(AdListener l) { listener = l; }
}
