/*
 * Drives the home screen under Robolectric in two ways: Host.home runs the full launch against the
 * served config, while homeOf builds it from categories and AppConfig flags set by hand. Tests
 * check row types with rows(), row contents by view id, and the next screen or page through
 * Host.started. The homeOf steps within one test don't reset between them, so later checks inherit
 * earlier flags and ids.
 */
package com.soldelia.tocalife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.soldelia.tocalife.config.AppConfig;
import com.soldelia.tocalife.model.WallpaperCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The types of the list's rows, C for a category and A for an ad. */
    private static String rows(wca home) {
        StringBuilder rows = new StringBuilder();
        for (Object item : home.items) {
            // Any item that is not a WallpaperCategory counts as an ad, whatever its network type.
            rows.append(item instanceof WallpaperCategory ? 'C' : 'A');
        }
        return rows.toString();
    }

    @Test
    public void homeShowsCategoriesAdsAndMoreApps() throws Exception {
        wca home = Host.home();
        // The served config has three categories, so three category rows with an ad row after each
        // of the first two.
        assertEquals("CACAC", rows(home));
        View first = home.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Warm", text(first, R.id.title));
        assertEquals("4 Wallpaper", text(first, R.id.count));
        assertNotNull(((ImageView) first.findViewById(R.id.image)).getDrawable());
        View ad = home.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("admob-native", text(ad, R.id.ad_headline));
        // The banner is read back as the TextView that the container holds first.
        assertEquals("admob-banner", ((TextView) home.bannerContainer.getChildAt(0)).getText().toString());

        // The served app list gives the pager two rows; tapping the first one's image asks for the
        // store page of com.studio.alpha.
        assertEquals(2, home.recyclerViewPager.getChildCount());
        home.recyclerViewPager.getChildAt(0).findViewById(R.id.image).performClick();
        assertEquals("market://details?id=com.studio.alpha", Host.started().getDataString());
    }

    @Test
    public void aTappedCategoryOpensItsWallpapers() throws Exception {
        wca home = Host.home();
        // Row 2 is the second category, because row 1 is an ad, so the extra is its id 1.
        home.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = Host.started();
        assertEquals(wsa.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("id", -1));
    }

    /** Runs the drawer's slide, frame by frame, as drawing would. */
    private static void slide(DrawerLayout drawer) throws InterruptedException {
        // Twenty frames of 50 ms give the drawer a second to finish its slide, since computeScroll
        // is what moves it and nothing draws under the test.
        for (int frame = 0; frame < 20; frame++) {
            drawer.computeScroll();
            Host.idle(50);
        }
    }

    /** What the page that the app asked for shows: its address, or the text that a chooser shares. */
    private static String page() throws InterruptedException {
        Intent intent = Host.started();
        // A chooser wraps the real intent in EXTRA_INTENT; a direct start has none, and its data
        // is the page.
        Intent offered = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        if (offered == null) {
            return intent.getDataString();
        }
        return offered.getData() != null ? offered.getDataString() : offered.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void theDrawerAndMenusReachTheirPages() throws Exception {
        wca home = Host.home();
        DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
        // The toolbar's first child is used as the drawer toggle; two taps open the drawer and
        // then close it.
        home.toolbar.getChildAt(0).performClick();
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        home.toolbar.getChildAt(0).performClick();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        home.toolbar.getChildAt(0).performClick();
        slide(drawer);
        // Back with the drawer open only closes it, so the activity must not be finishing; the
        // last back, with the drawer shut, finishes it.
        home.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());

        NavigationView navigation = home.findViewById(R.id.navigation_view);
        String store = "market://details?id=com.soldelia.tocalife";
        navigation.getMenu().performIdentifierAction(R.id.rate_app, 0);
        assertEquals(store, page());
        navigation.getMenu().performIdentifierAction(R.id.share_app, 0);
        assertEquals("https://play.google.com/store/apps/details?id=com.soldelia.tocalife", page());
        navigation.getMenu().performIdentifierAction(R.id.contact_us, 0);
        assertEquals("mailto:" + home.getString(R.string.gmail), page());
        navigation.getMenu().performIdentifierAction(R.id.privacy, 0);
        assertEquals(home.getString(R.string.privacyUrl), page());

        // The options menu reaches the same contact, store and share pages as the drawer, plus the
        // developer page built from developerId.
        shadowOf(home).clickMenuItem(R.id.contactus);
        assertEquals("mailto:" + home.getString(R.string.gmail), page());
        shadowOf(home).clickMenuItem(R.id.more);
        assertEquals("market://details?id=Soldelia", page());
        shadowOf(home).clickMenuItem(R.id.rate);
        assertEquals(store, page());
        shadowOf(home).clickMenuItem(R.id.share);
        assertEquals("https://play.google.com/store/apps/details?id=com.soldelia.tocalife", page());

        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** The home screen over count categories, with AppConfig as the test has set it. */
    private static wca homeOf(int count) {
        // Clearing first matters, because AppConfig outlives each activity and the earlier step's
        // categories would still be there.
        AppConfig.categories.clear();
        for (int i = 0; i < count; i++) {
            WallpaperCategory category = new WallpaperCategory();
            category.setId(i);
            category.setName("c" + i);
            category.setPicture("/img/red.png");
            AppConfig.categories.add(category);
        }
        return Robolectric.buildActivity(wca.class).setup().get();
    }

    @Test
    public void adsAreSpreadAsTheirNetworkPlacesThem() throws Exception {
        Host.reset();
        AppConfig.admobEnabled = true;
        AppConfig.admobIds.addAll(List.of("banner", "interstitial", "native"));
        AppConfig.nativeAdCount = 3;
        // With AdMob and 3 native ads, ten categories get ad rows after the 1st, 4th and 7th.
        assertEquals("CACCCACCCACCC", rows(homeOf(10)));

        AppConfig.admobEnabled = false;
        AppConfig.facebookEnabled = true;
        AppConfig.fanIds.addAll(List.of("banner", "interstitial", "native"));
        wca home = homeOf(9);
        // With Audience Network, nativeAdCount still 3 and the AdMob ids still filled from the
        // step above, nine categories get ad rows after the 1st, 3rd and 5th.
        assertEquals("CACCACCACCCC", rows(home));
        home.fbAdsManager.loadAds();
        // Loading the manager's ads again leaves the same rows, so a second load adds none.
        assertEquals("CACCACCACCCC", rows(home));
        assertEquals("CC", rows(homeOf(2)));
    }

    @Test
    public void withNoAdsNorMoreAppsACategoryOpensAtOnce() throws Exception {
        Host.reset();
        wca home = homeOf(1);
        // After reset there are no more apps and no ad network: the pager gets no adapter and no
        // height, and no banner is added.
        assertNull(home.recyclerViewPager.getAdapter());
        assertEquals(0, home.recyclerViewPager.getHeight());
        assertEquals(0, home.bannerContainer.getChildCount());
        home.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // With no interstitial to show, the tap starts the next screen at once, with id 0.
        assertEquals(0, Host.started().getIntExtra("id", -1));
    }
}
