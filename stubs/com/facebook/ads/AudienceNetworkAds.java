// Stand-in of the Audience Network SDK (an ad service, not rebuilt here): no network; see README.md.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /** Nothing to set up here. */
    public static void initialize(Context context) {
    }
}
