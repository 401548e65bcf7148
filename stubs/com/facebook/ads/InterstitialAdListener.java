// Stand-in of the Audience Network SDK (an ad service, not rebuilt here): no network; see README.md.
package com.facebook.ads;

/**
 * Only one callback here; the SDK's listener also has onAdLoaded, onError and
 * onInterstitialDisplayed.
 */
public interface InterstitialAdListener {
    void onInterstitialDismissed(InterstitialAd ad);
}
