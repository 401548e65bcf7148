// Stand-in of the Google Mobile Ads SDK (an ad service, not rebuilt here): no network; see README.md.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

/** A banner: a plain view that shows its ad unit id once loaded. */
public class AdView extends TextView {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Sets text at once; the SDK also needs an ad size set first, or it throws.
     */
    public void loadAd(AdRequest request) {
        setText(adUnitId);
    }
}
