// Stand-in of the Audience Network SDK (an ad service, not rebuilt here): no network; see README.md.
package com.facebook.ads;

import android.view.View;

import java.util.List;

/** A native ad that has only an advertiser name: the placement id it was loaded for. */
public class NativeAd {
    private final String advertiserName;

    NativeAd(String advertiserName) {
        this.advertiserName = advertiserName;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    /**
     * Null here, as are the social context and call to action, and hasCallToAction is false; the
     * SDK returns the loaded ad's content.
     */
    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    /** The SDK would watch these views for clicks; nothing to watch here. */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView, List<View> clickableViews) {
    }

    public void unregisterView() {
    }
}
