// Stand-in of the Unity Ads SDK (an ad service, not rebuilt here): no network; see README.md.
package com.unity3d.services.banners;

import android.app.Activity;
import android.widget.TextView;

/** A banner: a plain view that shows its placement id once loaded. */
public class BannerView extends TextView {
    private final String placementId;

    public BannerView(Activity activity, String placementId) {
        super(activity);
        this.placementId = placementId;
    }

    /**
     * Sets text at once; the SDK loads a banner over the network.
     */
    public void load() {
        setText(placementId);
    }
}
