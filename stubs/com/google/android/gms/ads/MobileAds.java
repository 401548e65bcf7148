// Stand-in of the Google Mobile Ads SDK (an ad service, not rebuilt here): no network; see README.md.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** Nothing to set up here. */
    public static void initialize(Context context) {
    }
}
