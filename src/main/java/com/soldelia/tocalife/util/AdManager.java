/*
 * Puts the four ad SDKs behind one rule: for each kind of ad, the first network enabled in
 * AppConfig, in the order AdMob, Audience Network, Unity, MoPub, is the one used. init must run
 * first, after the config is loaded, since it creates the interstitials and reads the id lists by
 * index. startWithAd stores an intent and shows an interstitial; the close callback then starts
 * the intent through startPending, which clears it so it starts once. Native ads are bound through
 * MixedContentAdapter, so they use the same row as the wallpaper list's ads.
 */
package com.soldelia.tocalife.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.soldelia.tocalife.adapter.MixedContentAdapter;
import com.soldelia.tocalife.config.AppConfig;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;

import java.util.Collections;

/**
 * Banners, interstitials and native ads of the networks that the remote config enables, tried in
 * the order AdMob, Audience Network, Unity, MoPub, with the ids in AppConfig.
 */
public class AdManager {

    /**
     * Used where an SDK or startActivity needs an Activity: the Unity banner and show, the MoPub
     * interstitial and starting the pending intent.
     */
    Activity activity;
    Context context;
    InterstitialAd admobInterstitial;
    com.facebook.ads.InterstitialAd fanInterstitial;
    MoPubInterstitial mopubInterstitial;
    /** The screen to open once the interstitial closes; null once it is started. */
    Intent pendingIntent;

    public AdManager(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Initializes the SDK of each enabled network and loads its interstitial.
     */
    public void init() {
        // Each block reads fixed indexes of its id list, so an enabled network whose list is too
        // short throws IndexOutOfBoundsException here.
        if (AppConfig.admobEnabled) {
            MobileAds.initialize(context);
            admobInterstitial = new InterstitialAd(context);
            admobInterstitial.setAdUnitId(AppConfig.admobIds.get(1));
            admobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Closing the interstitial is what starts the screen that startWithAd held
                    // back.
                    startPending();
                }
            });
            admobInterstitial.loadAd(new AdRequest.Builder().build());
        }
        if (AppConfig.facebookEnabled) {
            AudienceNetworkAds.initialize(context);
            fanInterstitial = new com.facebook.ads.InterstitialAd(context, AppConfig.fanIds.get(1));
            fanInterstitial.setAdListener(ad -> startPending());
            fanInterstitial.loadAd();
        }
        if (AppConfig.unityEnabled) {
            UnityAds.initialize(context, AppConfig.unityIds.get(0));
            // Unity keeps no interstitial object here; the placement at index 2 is loaded now and
            // checked again by id in startWithAd.
            UnityAds.load(AppConfig.unityIds.get(2));
        }
        if (AppConfig.mopubEnabled) {
            MoPub.initializeSdk(context, AppConfig.mopubIds.get(1));
            mopubInterstitial = new MoPubInterstitial(activity, AppConfig.mopubIds.get(1));
            mopubInterstitial.setInterstitialAdListener(interstitial -> startPending());
            mopubInterstitial.load();
        }
    }

    /**
     * Puts the banner of the first enabled network in the container; nothing when none is on.
     */
    public void showBanner(RelativeLayout container) {
        // Only one banner is ever added, even when several networks are on; with AdMob and MoPub
        // both on, only the AdMob view is created.
        View banner;
        if (AppConfig.admobEnabled) {
            AdView adView = new AdView(context);
            adView.setAdUnitId(AppConfig.admobIds.get(0));
            adView.loadAd(new AdRequest.Builder().build());
            banner = adView;
        } else if (AppConfig.facebookEnabled) {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, AppConfig.fanIds.get(0));
            adView.loadAd();
            banner = adView;
        } else if (AppConfig.unityEnabled) {
            BannerView bannerView = new BannerView(activity, AppConfig.unityIds.get(1));
            bannerView.load();
            banner = bannerView;
        } else if (AppConfig.mopubEnabled) {
            MoPubView moPubView = new MoPubView(context);
            moPubView.setAdUnitId(AppConfig.mopubIds.get(0));
            moPubView.loadAd();
            banner = moPubView;
        } else {
            return;
        }
        // The view is added before its ad arrives, since each load call only starts the request.
        container.addView(banner);
    }

    /**
     * Shows one native ad of AdMob, else of Audience Network, in the container.
     */
    public void loadNativeAd(Context context, RelativeLayout container) {
        // Unity and MoPub have no native path, so with only those on this does nothing.
        if (AppConfig.admobEnabled) {
            new AdLoader.Builder(context, AppConfig.admobIds.get(2))
                    .forUnifiedNativeAd(ad -> showNativeAd(context, container, ad))
                    .build().loadAds(new AdRequest.Builder().build(), 1);
        } else if (AppConfig.facebookEnabled) {
            // Asks for a single ad, and the listener shows the next one once it has loaded.
            NativeAdsManager manager = new NativeAdsManager(context, AppConfig.fanIds.get(2), 1);
            manager.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded() {
                    showNativeAd(context, container, manager.nextNativeAd());
                }

                // A failed load leaves the container as it was.
                @Override
                public void onAdError(AdError error) {
                }
            });
            manager.loadAds();
        }
    }

    /**
     * Binds the ad with the ad row of the wallpaper list, as a list of one.
     */
    private void showNativeAd(Context context, RelativeLayout container, Object ad) {
        // A one-item list makes position 0 the ad, so the holder created for view type 1 is bound
        // to it and its view added to the container.
        MixedContentAdapter adapter = new MixedContentAdapter(context, Collections.singletonList(ad), null);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(container, 1);
        adapter.bindViewHolder(holder, 0);
        container.addView(holder.itemView);
    }

    /**
     * Shows the interstitial of the first enabled network, when it is ready, and starts the intent
     * once it closes; else starts the intent at once.
     */
    public void startWithAd(Intent intent) {
        // Stored first, because the close callbacks start it through startPending; a second call
        // before the close replaces it.
        pendingIntent = intent;
        if (AppConfig.admobEnabled) {
            // Only the first enabled network is tried: with AdMob on but not yet loaded, the
            // intent starts at once even if another network has an ad ready.
            if (admobInterstitial.isLoaded()) {
                admobInterstitial.show();
                return;
            }
        } else if (AppConfig.facebookEnabled) {
            if (fanInterstitial.isAdLoaded()) {
                fanInterstitial.show();
                return;
            }
        } else if (AppConfig.unityEnabled) {
            if (UnityAds.isReady(AppConfig.unityIds.get(2))) {
                // Unity's finish callback does the work of a close listener here.
                UnityAds.show(activity, AppConfig.unityIds.get(2), placementId -> startPending());
                return;
            }
        } else if (AppConfig.mopubEnabled && mopubInterstitial.isReady()) {
            mopubInterstitial.show();
            return;
        }
        // Reached when no network is on or the chosen one has no ad ready.
        startPending();
    }

    private void startPending() {
        // Clearing after the start makes a repeated callback harmless, and the null check skips
        // callbacks that find nothing pending.
        if (pendingIntent != null) {
            activity.startActivity(pendingIntent);
            pendingIntent = null;
        }
    }
}
