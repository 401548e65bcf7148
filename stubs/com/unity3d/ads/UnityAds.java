// Stand-in of the Unity Ads SDK (an ad service, not rebuilt here): no network; see README.md.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/** Each placement is ready once loaded; shown, it completes at once and must be loaded again. */
public class UnityAds {
    private static final Set<String> ready = new HashSet<>();

    /** Nothing to set up here. */
    public static void initialize(Context context, String gameId) {
    }

    /**
     * Ready at once; the SDK loads the placement over the network and reports readiness later.
     */
    public static void load(String placementId) {
        ready.add(placementId);
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        ready.remove(placementId);
        listener.onUnityAdsShowComplete(placementId);
    }
}
