// Stand-in of the MoPub SDK (an ad service, not rebuilt here): no network; see README.md.
package com.mopub.mobileads;

import android.app.Activity;

/** Ready once loaded; shown, it is dismissed at once and must be loaded again. */
public class MoPubInterstitial {
    private InterstitialAdListener listener;
    private boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        listener.onInterstitialDismissed(this);
    }

    /**
     * Only dismissal here; the SDK's listener also reports loaded, failed, shown and clicked.
     */
    public interface InterstitialAdListener {
        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
