// Stand-in of the Audience Network SDK (an ad service, not rebuilt here): no network; see README.md.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** The ad-choices mark of a native ad. */
public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout adLayout) {
        // Blank here; the SDK's view draws the ad-choices icon.
        super(context);
    }
}
