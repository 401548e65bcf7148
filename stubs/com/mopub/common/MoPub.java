// Stand-in of the MoPub SDK (an ad service, not rebuilt here): no network; see README.md.
package com.mopub.common;

import android.content.Context;

public class MoPub {

    /** Nothing to set up here. */
    public static void initializeSdk(Context context, String adUnitId) {
    }
}
