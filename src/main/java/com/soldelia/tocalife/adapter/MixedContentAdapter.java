/*
 * Binds a list that mixes image file names (Strings) with native ad objects into a RecyclerView,
 * keeping the caller's list rather than a copy. getItemViewType marks every UnifiedNativeAd or
 * NativeAd as type 1 and everything else as type 0. Both onCreateViewHolder and onBindViewHolder
 * choose the AdMob path when AppConfig.admobEnabled is set and otherwise the Facebook path when
 * facebookEnabled is set, so the two flags must not change between creating a holder and binding
 * it. Image items load through Picasso from AppConfig.imageBaseUrl plus the item's string, with
 * one retry on failure.
 */
package com.soldelia.tocalife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.soldelia.tocalife.R;
import com.soldelia.tocalife.config.AppConfig;
import com.soldelia.tocalife.holder.FbAdViewHolder;
import com.soldelia.tocalife.holder.ImageViewHolder;
import com.soldelia.tocalife.holder.UnifiedAdViewHolder;
import com.soldelia.tocalife.listener.OnItemClickListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MixedContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, so the caller's list decides the count and contents. Each element must be
     * either a String or a native ad; any other type reaches the String cast in onBindViewHolder
     * and throws ClassCastException.
     */
    List<Object> items;
    /**
     * Used to build the AdOptionsView and to inflate image rows; ad rows inflate from the parent's
     * context instead.
     */
    Context context;
    /**
     * Handed only to each new ImageViewHolder; the ad holders never receive it.
     */
    OnItemClickListener listener;

    public MixedContentAdapter(Context context, List<Object> items, OnItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Body and call-to-action text are set once up front and again in their null checks. Each
     * optional asset that is missing hides its view; most become INVISIBLE, so the layout keeps
     * their space. setNativeAd comes last so the SDK registers the finished view.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeUnifiedAd, UnifiedNativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeUnifiedAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeUnifiedAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeUnifiedAd.getCallToAction());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeUnifiedAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeUnifiedAd.getBody());
        }

        if (nativeUnifiedAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeUnifiedAd.getCallToAction());
        }

        if (nativeUnifiedAd.getIcon() == null) {
            // GONE rather than INVISIBLE, so a missing icon frees its space, unlike the other
            // assets.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeUnifiedAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeUnifiedAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeUnifiedAd.getPrice());
        }

        if (nativeUnifiedAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeUnifiedAd.getStore());
        }

        if (nativeUnifiedAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeUnifiedAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeUnifiedAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeUnifiedAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeUnifiedAd);
    }

    /**
     * Each image bind overwrites this with the holder it just bound. The Picasso callbacks use
     * their own final copy, so a later bind cannot redirect them.
     */
    ImageViewHolder lastHolder;

    /**
     * Needs an FbAdViewHolder, which onCreateViewHolder builds only when admobEnabled is off and
     * facebookEnabled is on. A null ad returns early and leaves the holder showing whatever an
     * earlier bind put there.
     */
    private void bindFacebookAd(RecyclerView.ViewHolder holder, NativeAd nativeAd) {
        FbAdViewHolder fbholder = (FbAdViewHolder) holder;
        if (nativeAd != null) {
            fbholder.adChoicesContainer.removeAllViews();
            // Setting the Text
            fbholder.titleView.setText(nativeAd.getAdvertiserName());
            fbholder.bodyView.setText(nativeAd.getAdBodyText());
            fbholder.socialContextView.setText(nativeAd.getAdSocialContext());
            // Fixed label text, not taken from the ad.
            fbholder.sponsoredLabel.setText("SPONSORED");
            fbholder.callToActionButton.setText(nativeAd.getAdCallToAction());
            // With no call to action the button becomes INVISIBLE, so the row keeps its height.
            fbholder.callToActionButton.setVisibility(
                    nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

            // Add the Ad Choices icon
            AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, fbholder.nativeAdLayout);
            // Clearing right before the add keeps exactly one AdOptionsView at index 0 when a
            // recycled holder is bound again.
            fbholder.adChoicesContainer.removeAllViews();
            fbholder.adChoicesContainer.addView(adOptionsView, 0);

            // Create a list of clickable views
            List<View> clickableViews = new ArrayList<>();
            // Only the icon, media and button go in the clickable list; the title and body text
            // are not registered for clicks.
            clickableViews.add(fbholder.adIconView);
            clickableViews.add(fbholder.mediaView);
            clickableViews.add(fbholder.callToActionButton);

            // Register the icon, media and CTA button to listen for clicks.
            nativeAd.registerViewForInteraction(fbholder.nativeAdLayout, fbholder.mediaView, fbholder.adIconView, clickableViews);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        //the below logic shows that if the current type is an instance of an Ad object or a NativeAd object, an appropriate ViewHolder should be returned
        //default value is content to show an imageViewHolder
        Object object = items.get(position);
        // For the list ["a.jpg", unifiedAd, "b.jpg"] this gives types 0, 1, 0.
        if ((object instanceof UnifiedNativeAd) || (object instanceof NativeAd)) {
            return 1;   //1 for an AdMob or Facebook native ad
        }
        return 0;
    }

    // display the data at the specified position
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every non-ad item takes this branch and is cast to ImageViewHolder and String below.
        if (getItemViewType(position) != 1) {
            lastHolder = (ImageViewHolder) holder;
            // the callbacks must act on the holder bound here, not on a later one
            final ImageViewHolder boundHolder = lastHolder;
            String text = (String) items.get(position);
            // No separator is added, so any slash must already end imageBaseUrl or start the name;
            // base B and name "a.jpg" give B + "a.jpg".
            final String url = AppConfig.imageBaseUrl + text;

            Picasso.get().load(url).into(boundHolder.imageView, new Callback() {
                @Override
                public void onError(Exception ex) {
                    // A single retry, whose success also hides the progress bar.
                    Picasso.get().load(url).into(boundHolder.imageView, new Callback.EmptyCallback() {
                        @Override
                        public void onSuccess() {
                            boundHolder.progressBar.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void onSuccess() {
                    // Only a successful load hides the bar. If the retry also fails, the empty
                    // callback does nothing and the bar stays visible.
                    boundHolder.progressBar.setVisibility(View.GONE);
                }
            });
        } else if (AppConfig.admobEnabled) {
            // AdMob wins when both flags are set. With admobEnabled on, every ad item must be a
            // UnifiedNativeAd and every ad holder a UnifiedAdViewHolder.
            UnifiedAdViewHolder unifiedholder = (UnifiedAdViewHolder)holder;
            populateNativeAdView((UnifiedNativeAd) items.get(position), unifiedholder.getAdView());
        } else if ( AppConfig.facebookEnabled) {
            // Reached only when admobEnabled is off. With both flags off, an ad item is bound by
            // neither branch.
            bindFacebookAd(holder, (NativeAd) items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A type 1 row with both flags off falls through to an ImageViewHolder, which
        // onBindViewHolder then leaves unbound.
        if (viewType == 1) {
            if (AppConfig.admobEnabled) {
                View unifiedNativeLayoutView = LayoutInflater.from(
                        parent.getContext()).inflate(R.layout.ad_unified, parent, false);
                return new UnifiedAdViewHolder(unifiedNativeLayoutView);
            }  else if (AppConfig.facebookEnabled) {
                NativeAdLayout adLayout = (NativeAdLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.native_adfb_unit, parent, false);
                return new FbAdViewHolder(adLayout);
            }
        }

        // Image rows inflate with the adapter's own context rather than the parent's.
        return new ImageViewHolder(LayoutInflater.from(context), parent, listener);
    }
}
