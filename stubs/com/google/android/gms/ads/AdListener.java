// Stand-in of the Google Mobile Ads SDK (an ad service, not rebuilt here): no network; see README.md.
package com.google.android.gms.ads;

/** Told what becomes of an ad. */
public abstract class AdListener {

    /**
     * The SDK's class also has onAdLoaded and onAdOpened.
     */
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
