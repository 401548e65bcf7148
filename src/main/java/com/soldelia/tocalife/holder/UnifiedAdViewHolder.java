/*
 * Wraps one AdMob native-ad row and registers each asset view with the ad view once, so binding
 * only has to fill them and attach the ad.
 */
package com.soldelia.tocalife.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.soldelia.tocalife.R;

/**
 * One AdMob native-ad row (layout ad_unified), with each asset view registered on its ad view.
 */
public class UnifiedAdViewHolder extends RecyclerView.ViewHolder {
    private final UnifiedNativeAdView adView;

    public UnifiedAdViewHolder(View view) {
        super(view);
        // The cast requires the row's root to be a UnifiedNativeAdView; any other root throws
        // ClassCastException here.
        adView = (UnifiedNativeAdView) view;
        adView.setHeadlineView(view.findViewById(R.id.ad_headline));
        adView.setBodyView(view.findViewById(R.id.ad_body));
        adView.setCallToActionView(view.findViewById(R.id.ad_call_to_action));
        adView.setIconView(view.findViewById(R.id.ad_app_icon));
        adView.setPriceView(view.findViewById(R.id.ad_price));
        adView.setStoreView(view.findViewById(R.id.ad_store));
        adView.setStarRatingView(view.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(view.findViewById(R.id.ad_advertiser));
    }

    /**
     * Returned for binding, with its asset views already registered.
     */
    public UnifiedNativeAdView getAdView() {
        return adView;
    }
}
