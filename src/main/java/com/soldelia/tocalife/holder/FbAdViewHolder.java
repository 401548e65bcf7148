/*
 * Holds the views of one Audience Network native-ad row, looked up once in the constructor so that
 * binding an ad only sets text and media on these fields. The row's root is the NativeAdLayout
 * itself, which becomes the holder's itemView.
 */
package com.soldelia.tocalife.holder;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.soldelia.tocalife.R;

/**
 * One Audience Network native-ad row (layout native_adfb_unit).
 */
public class FbAdViewHolder extends RecyclerView.ViewHolder {
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adChoicesContainer;
    public TextView titleView;
    public TextView bodyView;
    public TextView socialContextView;
    public TextView sponsoredLabel;
    public Button callToActionButton;
    public MediaView adIconView;
    public MediaView mediaView;

    /**
     * Each lookup searches the given layout by id, so a layout without one of these ids leaves
     * that field null.
     */
    public FbAdViewHolder(NativeAdLayout adLayout) {
        super(adLayout);
        nativeAdLayout = adLayout;
        adChoicesContainer = adLayout.findViewById(R.id.ad_choices_container);
        titleView = adLayout.findViewById(R.id.native_ad_title);
        bodyView = adLayout.findViewById(R.id.native_ad_body);
        socialContextView = adLayout.findViewById(R.id.native_ad_social_context);
        sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
        callToActionButton = adLayout.findViewById(R.id.native_ad_call_to_action);
        adIconView = adLayout.findViewById(R.id.native_ad_icon);
        mediaView = adLayout.findViewById(R.id.native_ad_media);
    }
}
