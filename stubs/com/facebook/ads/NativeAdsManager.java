// Stand-in of the Audience Network SDK (an ad service, not rebuilt here): no network; see README.md.
package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Loads, at once, the number of native ads it was made for, and hands them out in turn. */
public class NativeAdsManager {
    private final String placementId;
    private final int count;
    private final List<NativeAd> ads = new ArrayList<>();
    private int next;
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.placementId = placementId;
        this.count = count;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        ads.clear();
        for (int i = 0; i < count; i++) {
            ads.add(new NativeAd(placementId));
        }
        // Reported at once with exactly count ads; the SDK loads over the network and may return
        // fewer.
        listener.onAdsLoaded();
    }

    /** The next ad, round again after the last; null when none loaded. */
    public NativeAd nextNativeAd() {
        return ads.isEmpty() ? null : ads.get(next++ % ads.size());
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }
}
