// Stand-in of the Audience Network SDK (an ad service, not rebuilt here): no network; see README.md.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** A banner: a plain view that shows its placement id once loaded. */
public class AdView extends TextView {
    private final String placementId;

    public AdView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
    }

    /**
     * Sets text at once; the SDK loads an ad over the network.
     */
    public void loadAd() {
        setText(placementId);
    }
}
