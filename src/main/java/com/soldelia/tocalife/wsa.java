/*
 * Shows the wallpapers of one category, picked by the "id" extra, in a vertical list mixed with
 * native ads, plus the optional app strip and a banner. onCreate fills items from that category
 * and wires the adapter, then starts AdMob or Facebook native loading. The callbacks insert ads
 * into the shared list the same way wca does. Tapping an entry sends the String at that position
 * to WallpaperActivity as the "wall" extra.
 */
package com.soldelia.tocalife;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.soldelia.tocalife.adapter.ImagePagerAdapter;
import com.soldelia.tocalife.adapter.MixedContentAdapter;
import com.soldelia.tocalife.util.AdManager;
import com.soldelia.tocalife.config.AppConfig;
import com.soldelia.tocalife.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class wsa extends AppCompatActivity {
  RecyclerView recyclerView;
  RecyclerView recyclerViewPager;
  MixedContentAdapter adapter;
  /**
   * Holds the category's wallpaper strings, and the ad objects inserted into it later.
   */
  List<Object> items;
  ImagePagerAdapter pagerAdapter;
  AdManager adHelper;

  private AdLoader nativeAdLoader ;
  NativeAdsManager fbAdsManager;

  private List<UnifiedNativeAd> nativeAds = new ArrayList<>();
  private List<NativeAd> fbNativeAds = new ArrayList<>();

  RelativeLayout bannerContainer;
  /**
   * One Facebook ad slot per three wallpapers, counted before any ad is inserted.
   */
  int adSlots;


  /**
   * Puts slot adIndex at items position adIndex*3+1; any previous ad for the slot is unregistered
   * and removed first, so a reload replaces it instead of adding a second copy.
   */
  private void insertFbAd(int adIndex, NativeAd nativeAd) {
    final int adPosition = (adIndex * 3);
    Log.d("s", "count ads fb 1" + adPosition);

    if (nativeAd == null) {
      return;
    }

    // Was an ad previously placed at this index? Clean up its resources and remove it from
    // the RecyclerView's underlying data set.
    if (fbNativeAds.size() > adIndex && fbNativeAds.get(adIndex) != null) {
      NativeAd previousAd = fbNativeAds.get(adIndex);
      previousAd.unregisterView();
      items.remove(adPosition+1);
      fbNativeAds.remove(adIndex);
      adapter.notifyDataSetChanged();

    }

    fbNativeAds.add(adIndex, nativeAd);

    // Positions at or past the end are skipped; with 4 items, slot 1 (position 4) is not shown.
    if(items.size()>(adPosition+1)){
      items.add(adPosition + 1, nativeAd);
      adapter.notifyItemInserted(adPosition + 1);
    }
  }


  /**
   * Inserts all collected AdMob ads from position 1 at equal steps; 7 wallpapers with 2 ads give
   * offset 7/2+1 = 4, so the ads land at 1 and 5.
   */
  private void insertAdmobAds() {



    if (nativeAds.size() <= 0) {
      return;
    }

    try {

      int offset = (items.size() / nativeAds.size()) + 1;
      int index = 1;
      for (UnifiedNativeAd nativeAd : nativeAds) {
        items.add(index, nativeAd);
        index = index + offset;
      }

      adapter.notifyDataSetChanged();

    }catch (Exception e){

      Log.d("s","Native not replace correct : "+e);

    }
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.aws);

    items = new ArrayList<>();

    // Defaults to 0, the first category, when the extra is missing.
    int selectedItem = getIntent().getIntExtra("id",0);

    // The id must be a valid index into AppConfig.categories.
    items.addAll(AppConfig.categories.get(selectedItem).getWallpapers());

    recyclerView = findViewById(R.id.recyclerView);
    recyclerViewPager = findViewById(R.id.recyclerViewPager);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new MixedContentAdapter(getApplicationContext(),items, new OnItemClickListener() {
      @Override
      public void onItemClick(View v, int position) {

        // The entry at the tapped position is cast to String, the wallpaper value passed on.
        String selectedWallpaperItem = (String)items.get(position);

        Intent next_intent = new Intent(getApplicationContext(), WallpaperActivity.class);
        next_intent.putExtra("wall",selectedWallpaperItem);

        if(AppConfig.admobEnabled|AppConfig.facebookEnabled|AppConfig.unityEnabled|AppConfig.mopubEnabled){
          adHelper.startWithAd(next_intent);
        }else {
          startActivity(next_intent);
        }


      }
    });

    recyclerView.setAdapter(adapter);

    if(AppConfig.showMoreApps){
      pagerAdapter = new ImagePagerAdapter(getApplicationContext(), new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
          openStore(AppConfig.packagePrefix + "." + AppConfig.appList.get(position).getSuffix()+"."+AppConfig.appList.get(position).getKey());
        }
      });
      // The layout manager is set only when the strip is shown; otherwise the view is collapsed to
      // zero height.
      LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
      recyclerViewPager.setLayoutManager(layoutManager);
      recyclerViewPager.setAdapter(pagerAdapter);
    }else {

      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
      recyclerViewPager.setLayoutParams(layoutParams);
    }

    bannerContainer = findViewById(R.id.banner2);
    // Taken from the wallpaper count alone; 9 wallpapers give 3 slots.
    adSlots = (items.size()) / 3;
    adHelper = new AdManager(this,this);
    adHelper.init();
    adHelper.showBanner(bannerContainer);

    // AdMob is tried first; Facebook is used only when AdMob is off.
    if(AppConfig.admobEnabled){
      loadAdmobNative(AppConfig.admobIds.get(2)) ;
    }else if(AppConfig.facebookEnabled){
      loadFbNativeAds();
    }


  }

  /**
   * The loader is stored before loadAds runs, so the callback can check isLoading and insert the
   * batch once loading ends.
   */
  private void loadAdmobNative(String adUnitId){

    AdLoader.Builder builder =  new AdLoader.Builder(this, adUnitId);

    UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener(){
      @Override
      public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {

        nativeAds.add(nativeAd);

        if (!nativeAdLoader.isLoading()) {
          insertAdmobAds();
        }

      }

    };

    builder.forUnifiedNativeAd(listener);
    com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {
      @Override
      public void onAdFailedToLoad(int errorCode) {
        Log.e("s","The previous native ad failed to load. Attempting to load another.");
      }
    };

    builder.withAdListener(adListener);

    (nativeAdLoader = builder.build()).loadAds(new com.google.android.gms.ads.AdRequest.Builder().build(),AppConfig.nativeAdCount);


  }

  /**
   * Falls back to the web store page when no activity handles the market: URI.
   */
  private void openStore(String appPackageName){
    try {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
    } catch (ActivityNotFoundException anfe) {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
    }

  }

  void loadFbNativeAds(){

    // Requests one ad per slot; onAdsLoaded then fills slots 0 to adSlots-1 in order.
    fbAdsManager = new NativeAdsManager(getApplicationContext(), AppConfig.fanIds.get(2), adSlots);
    NativeAdsManager.Listener listener = new NativeAdsManager.Listener() {
      @Override
      public void onAdsLoaded() {
        for (int i = 0; i < adSlots; i++) {
          NativeAd nativeAd = fbAdsManager.nextNativeAd();
          insertFbAd(i,nativeAd);
        }

      }

      @Override
      public void onAdError(AdError error) {
        Log.d("s","error fb native in recycler :"+error.getErrorMessage());
      }
    };

    fbAdsManager.setListener(listener);
    fbAdsManager.loadAds();
  }

}
