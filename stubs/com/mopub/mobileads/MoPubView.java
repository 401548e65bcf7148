// Stand-in of the MoPub SDK (an ad service, not rebuilt here): no network; see README.md.
package com.mopub.mobileads;

import android.content.Context;
import android.widget.TextView;

/** A banner: a plain view that shows its ad unit id once loaded. */
public class MoPubView extends TextView {
    private String adUnitId;

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Sets text at once; the SDK requests an ad over the network.
     */
    public void loadAd() {
        setText(adUnitId);
    }
}
