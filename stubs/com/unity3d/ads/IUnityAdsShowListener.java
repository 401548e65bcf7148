// Stand-in of the Unity Ads SDK (an ad service, not rebuilt here): no network; see README.md.
package com.unity3d.ads;

public interface IUnityAdsShowListener {
    /**
     * The SDK's callback also passes a completion state.
     */
    void onUnityAdsShowComplete(String placementId);
}
