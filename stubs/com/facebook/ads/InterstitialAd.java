// Stand-in of the Audience Network SDK (an ad service, not rebuilt here): no network; see README.md.
package com.facebook.ads;

import android.content.Context;

/** Ready once loaded; shown, it is dismissed at once and must be loaded again. */
public class InterstitialAd {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Loaded at once; the SDK loads asynchronously and calls its listener when done.
     */
    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        listener.onInterstitialDismissed(this);
    }
}
