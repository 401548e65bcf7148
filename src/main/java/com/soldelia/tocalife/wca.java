/*
 * Shows a vertical list of wallpaper categories taken from AppConfig, with an optional horizontal
 * strip of other apps, a navigation drawer, a banner and native ads mixed into the same list.
 * onCreate copies the categories into items, wires the adapter, drawer and toolbar, then starts
 * either AdMob or Facebook native loading. The load callbacks insert ad objects into the shared
 * items list and notify the adapter, so the list ends up holding both WallpaperCategory and ad
 * objects. Tapping a category opens wsa with the category id, through adHelper when any ad network
 * is enabled.
 */
package com.soldelia.tocalife;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.navigation.NavigationView;
import com.soldelia.tocalife.adapter.ImagePagerAdapter;
import com.soldelia.tocalife.adapter.WallpaperAdapter;
import com.soldelia.tocalife.util.AdManager;
import com.soldelia.tocalife.config.AppConfig;
import com.soldelia.tocalife.listener.OnItemClickListener;
import com.soldelia.tocalife.model.WallpaperCategory;

import java.util.ArrayList;
import java.util.List;

public class wca extends AppCompatActivity implements
    NavigationView.OnNavigationItemSelectedListener {

  /**
   * Assigned in loadAdmobNative before loading starts; the per-ad callback reads it to tell
   * whether more ads of the batch are still pending.
   */
  private AdLoader nativeAdLoader ;

  NativeAdsManager fbAdsManager;

  /**
   * AdMob ads collected as they arrive; insertAdmobAds places every entry of this list into items.
   */
  private List<UnifiedNativeAd> nativeAds = new ArrayList<>();
  /**
   * Facebook ads indexed by slot, where slot n sits at items position n*3+1.
   */
  private List<NativeAd> fbNativeAds = new ArrayList<>();

  /**
   * Shared with the adapter; starts as the categories, and ad objects are inserted into it later,
   * which shifts the positions of later categories.
   */
  List<Object> items;
  RecyclerView recyclerView;
  RecyclerView recyclerViewPager;
  WallpaperAdapter adapter;
  ImagePagerAdapter pagerAdapter;
  DrawerLayout drawerLayout;
  NavigationView navigationView;
  Toolbar toolbar;
  ActionBarDrawerToggle drawerToggle;
  RelativeLayout bannerContainer;
  /**
   * Number of Facebook ad slots, one per three categories, computed in onCreate before any ad is
   * inserted.
   */
  int adSlots;


  AdManager adHelper;

  /**
   * Places the ad for slot adIndex at items position adIndex*3+1. With categories C0..C5, slots 0,
   * 1 and 2 go to positions 1, 4 and 7, giving C0,A0,C1,C2,A1,C3,C4,A2,C5, so after the first ad
   * there are two categories between ads.
   */
  private void insertFbAd(int adIndex, NativeAd nativeAd) {
    final int adPosition = (adIndex * 3);
    Log.d("s", "count ads fb 1" + adPosition);

    // A null ad leaves both lists and the adapter untouched.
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

    // List.add at an index requires adIndex to be no larger than fbNativeAds.size().
    fbNativeAds.add(adIndex, nativeAd);

    // Inserts only when the position lies strictly inside the list, so an ad is never appended at
    // the end; with seven items, position 7 is skipped, though the ad stays recorded in
    // fbNativeAds.
    if(items.size()>(adPosition+1)){
      items.add(adPosition + 1, nativeAd);
      adapter.notifyItemInserted(adPosition + 1);
    }
  }


  /**
   * Spreads every collected AdMob ad through items, the first at position 1 and each next one
   * offset positions later. With 10 items and 3 ads, offset is 10/3+1 = 4 and the ads go to 1, 5
   * and 9; each index already counts the ads inserted before it.
   */
  private void insertAdmobAds() {



    // Nothing to place with no ads; this also keeps the division by nativeAds.size() from dividing
    // by zero.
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
    setContentView(R.layout.am);

    // A new list, so inserting ads into items does not change AppConfig.categories.
    items = new ArrayList<>();
    items.addAll(AppConfig.categories);

    recyclerView = findViewById(R.id.recyclerView);
    drawerLayout = findViewById(R.id.drawerLayout);
    navigationView = findViewById(R.id.navigation_view);

    recyclerView.setHasFixedSize(true);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(linearLayoutManager);

    recyclerViewPager = findViewById(R.id.recyclerViewPager);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
    recyclerViewPager.setLayoutManager(layoutManager);

    adapter = new WallpaperAdapter(getApplicationContext(), items, new OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {

        // wsa uses this id as an index into AppConfig.categories.
        WallpaperCategory wallpaperCategory = (WallpaperCategory) items.get(position);

        Intent next_intent = new Intent(getApplicationContext(), wsa.class);
        next_intent.putExtra("id", wallpaperCategory.getId());

        // The non-short-circuit | evaluates all four flags; the result is the same as with ||.
        if(AppConfig.admobEnabled|AppConfig.facebookEnabled|AppConfig.unityEnabled|AppConfig.mopubEnabled){
          adHelper.startWithAd(next_intent);
        }else {
          startActivity(next_intent);
        }

      }
    });
    recyclerView.setAdapter(adapter);



    if (AppConfig.showMoreApps) {
      pagerAdapter = new ImagePagerAdapter(getApplicationContext(), new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
          // The package name is packagePrefix.suffix.key, taken from the appList entry at the
          // same position as the tapped page.
          openStore(AppConfig.packagePrefix + "." + AppConfig.appList.get(position).getSuffix()+"."+AppConfig.appList.get(position).getKey());
        }
      });

      recyclerViewPager.setAdapter(pagerAdapter);
    } else {

      // A fresh LayoutParams with zero height hides the strip while keeping the view in the
      // layout; it carries no RelativeLayout rules.
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
      recyclerViewPager.setLayoutParams(layoutParams);
    }

    toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayShowTitleEnabled(false);

    navigationView.setNavigationItemSelectedListener(this);

    drawerToggle = new ActionBarDrawerToggle(
        this, drawerLayout, toolbar, R.string.drawerOpen, R.string.drawerClose);
    drawerLayout.addDrawerListener(drawerToggle);

    drawerToggle.setDrawerIndicatorEnabled(true);
    // syncState makes the toolbar indicator match the drawer's current open or closed state.
    drawerToggle.syncState();
    // Replaces the toolbar's navigation click so the button opens or closes the drawer through
    // toggleDrawer.
    toolbar.setNavigationOnClickListener(view -> toggleDrawer(view));

    bannerContainer = findViewById(R.id.banner1);
    // Counts categories only, since no ad is in items yet; 10 categories give 3 slots, and fewer
    // than 3 give 0.
    adSlots = (items.size()) / 3;

    adHelper = new AdManager(this,this);
    adHelper.init();
    adHelper.showBanner(bannerContainer);

    // AdMob takes precedence when both networks are enabled; entry 2 of each id list is the native
    // unit.
    if(AppConfig.admobEnabled){
      loadAdmobNative(AppConfig.admobIds.get(2)) ;
    }else if(AppConfig.facebookEnabled){
      loadFbNativeAds();
    }

  }

  private void toggleDrawer(View view) {

    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
      drawerLayout.closeDrawer(GravityCompat.START);
    } else {
      drawerLayout.openDrawer(GravityCompat.START);
    }


  }

  /**
   * Requests AppConfig.nativeAdCount ads; each arrival is appended to nativeAds, and once the
   * loader reports it is no longer loading, insertAdmobAds places the whole batch.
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
        // A failure is only logged.
        Log.e("s","The previous native ad failed to load. Attempting to load another.");
      }
    };

    builder.withAdListener(adListener);

    (nativeAdLoader = builder.build()).loadAds(new com.google.android.gms.ads.AdRequest.Builder().build(),AppConfig.nativeAdCount);
  }

  /**
   * Tries the store app's market: URI first and falls back to the web page when no activity
   * handles it.
   */
  private void openStore(String appPackageName){
    try {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
    } catch (ActivityNotFoundException anfe) {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
    }
  }

  /**
   * Opens a chooser for an email to the address held in R.string.gmail.
   */
  void sendFeedback() {
    Intent intent = Intent.createChooser(new Intent(Intent.ACTION_SENDTO,
        Uri.parse("mailto:" + getString(R.string.gmail))), "Customized Android Application ..");
    startActivity(intent);

  }

  /**
   * Requests adSlots ads from entry 2 of AppConfig.fanIds; when they load, one ad is taken per
   * slot in ascending order and handed to insertFbAd.
   */
  void loadFbNativeAds(){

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

  /**
   * Opens the developer's store page, falling back to the web page when no activity handles
   * market: URIs.
   */
  void openDeveloperPage() {
    Uri uri;
    String developerUrl;
    try {
      uri = Uri.parse("market://details?id=" + AppConfig.developerId);
      startActivity(new Intent(Intent.ACTION_VIEW, uri));

    } catch (ActivityNotFoundException e) {
      developerUrl = "https://play.google.com/store/apps/developer?id=" + AppConfig.developerId;
      startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse(developerUrl)));

    }

  }

  /**
   * Shares a store link built from this app's own package name; any failure is only logged.
   */
  void shareApp() {
    try {
      Intent sendIntent = new Intent();
      sendIntent.setAction(Intent.ACTION_SEND);
      sendIntent.setType("text/plain");
      sendIntent.putExtra(Intent.EXTRA_SUBJECT, "APPLICATION " + getString(R.string.app_name));
      sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
      startActivity(Intent.createChooser(sendIntent, "Chose App :"));
    } catch (Exception e) {
      Log.d("share", e.toString());
    }

  }



  @Override
  @SuppressLint("NonConstantResourceId")
  public boolean onNavigationItemSelected(MenuItem item) {

    // The drawer is closed before the chosen action starts another screen.
    drawerLayout.closeDrawer(GravityCompat.START);

    switch (item.getItemId()) {

      case R.id.rate_app:
        openStore(getPackageName());
        break;
      case R.id.share_app:
        shareApp();
        break;
      case R.id.contact_us:
        sendFeedback();
        break;
      case R.id.privacy:
        Intent browserIntent = new Intent(Intent.ACTION_VIEW)
            .setData(Uri.parse(getResources().getString(R.string.privacyUrl)));
        startActivity(browserIntent);
        break;
    }

    // Returning true marks the tapped item as selected in the drawer.
    return true;
  }

  @Override
  public void onBackPressed() {

    // Back closes an open drawer first, and only otherwise finishes the activity.
    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
      drawerLayout.closeDrawer(GravityCompat.START);
    } else {
      finish();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  @SuppressLint("NonConstantResourceId")
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.contactus:
        sendFeedback();
        break;

      case R.id.more:
        openDeveloperPage();
        break;

      case R.id.rate:
        openStore(getPackageName());
        break;

      case R.id.share:
        shareApp();
        break;
    }
    // Each handled item still falls through to the superclass result.
    return super.onOptionsItemSelected(item);
  }
}
