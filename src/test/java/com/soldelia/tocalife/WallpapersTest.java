/*
 * Drives the wallpaper list (wsa) and WallpaperActivity under Robolectric, with the ad SDK classes
 * under stubs answering at once and without network. Most tests reach the list by clicking a row
 * of the home screen and launching the intent that click recorded. The others call Host.reset, set
 * AppConfig fields by hand and build the activity directly. Assertions read the activities' fields
 * (items, recyclerView, bannerContainer, adPlaceholder, the buttons) and the latest toast text.
 * Renaming those fields or changing the toast strings breaks these tests.
 */
package com.soldelia.tocalife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelia.tocalife.config.AppConfig;
import com.soldelia.tocalife.model.WallpaperCategory;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpapersTest {

    /** The wallpapers of the home screen's second category. */
    private static wsa wallpapers() throws Exception {
        wca home = Host.home();
        // This is adapter position 2, not a category index; findViewHolderForAdapterPosition gives
        // null for a row that is not laid out, and then the click throws NullPointerException.
        home.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Under Robolectric the click only records the intent, so Host.started must read it before
        // Host.launch can build the list from it.
        return Host.launch(Host.started());
    }

    /** The list's rows: each wallpaper's name, and "ad" for an ad. */
    private static String rows(wsa wallpapers) {
        StringBuilder rows = new StringBuilder();
        // items mixes wallpaper paths (String) with ad entries of other types, and every
        // non-String counts as an ad: "a", an ad, "b" gives "a ad b ".
        for (Object item : wallpapers.items) {
            rows.append(item instanceof String ? item + " " : "ad ");
        }
        return rows.toString();
    }

    @Test
    public void aCategoryShowsItsWallpapersAdsAndMoreApps() throws Exception {
        wsa wallpapers = wallpapers();
        // Ads sit at rows 1 and 4, so these six rows hold the category's four wallpaper paths in
        // order.
        assertEquals("/img/green.png ad /img/lime.png /img/teal.png ad /img/olive.png ", rows(wallpapers));
        // Row 1 is an ad row; the AdMob AdLoader under stubs gives each native ad its ad unit id
        // as headline, hence "admob-native".
        View ad = wallpapers.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("admob-native", ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString());
        // Row 2 is lime, the first wallpaper after the ad; a non-null drawable shows its picture
        // was fetched and bound.
        assertNotNull(((ImageView) wallpapers.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image)).getDrawable());
        assertEquals(2, wallpapers.recyclerViewPager.getChildCount());
        assertEquals(1, wallpapers.bannerContainer.getChildCount());

        // The click goes to adapter position 2, so lime, not the second wallpaper in the category,
        // must arrive in the "wall" extra.
        wallpapers.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = Host.started();
        assertEquals(WallpaperActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/img/lime.png", next.getStringExtra("wall"));
    }

    @Test
    public void aWallpaperIsSetAndSaved() throws Exception {
        wsa wallpapers = wallpapers();
        wallpapers.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        WallpaperActivity wallpaper = Host.launch(Host.started());
        assertNotNull(wallpaper.wallpaperPreview.getDrawable());
        // A GONE progress bar shows the preview's load had finished before the checks below ran.
        assertEquals(View.GONE, wallpaper.progressBar.getVisibility());
        assertEquals("admob-banner", ((TextView) wallpaper.bannerContainer.getChildAt(0)).getText().toString());
        assertEquals("admob-native", ((TextView) wallpaper.adPlaceholder.findViewById(R.id.ad_headline)).getText().toString());

        // Picasso.invalidate drops lime from Picasso's memory cache, so the next request for it
        // loads the image again instead of reusing the preview's bitmap.
        Picasso.get().invalidate(AppConfig.imageBaseUrl + "/img/lime.png");
        wallpaper.setWallpaperButton.performClick();
        System.gc();
        Host.idle(1000);
        assertEquals("Wallpaper Changed", ShadowToast.getTextOfLatestToast());
        assertNotNull(WallpaperManager.getInstance(wallpaper).getWallpaperFile(WallpaperManager.FLAG_SYSTEM));

        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Without the permission granted, save asks for WRITE_EXTERNAL_STORAGE, which Robolectric
        // records rather than prompting for.
        wallpaper.saveButton.performClick();
        assertEquals(storage[0], shadowOf(wallpaper).getLastRequestedPermission().requestedPermissions[0]);
        // The result is fed by hand with request code 100, which the activity's handler has to
        // accept: denied must give "PERMISSION DENIED", granted "SAVED".
        wallpaper.onRequestPermissionsResult(100, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("PERMISSION DENIED", ShadowToast.getTextOfLatestToast());
        wallpaper.onRequestPermissionsResult(100, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("SAVED", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPreviewThatDidNotLoadIsNotSaved() throws Exception {
        // Host.reset clears what earlier tests left, so the base URL and the intent are set here
        // by hand.
        Host.reset();
        AppConfig.imageBaseUrl = "https://" + Host.server + ".soldelia";
        // /img/none.png is a path meant not to load, so the preview ends with no image.
        Intent intent = new Intent(Host.app(), WallpaperActivity.class).putExtra("wall", "/img/none.png");
        WallpaperActivity wallpaper = Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get();
        Host.idle(500);
        // The permission is granted up front, so save goes straight to saving; with no preview
        // image it must show no toast at all, neither "SAVED" nor an error.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        wallpaper.saveButton.performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void audienceNetworkAdsThatLoadAgainTakeTheSameRows() throws Exception {
        Host.reset();
        // Ids go in the order banner, interstitial, native, the same order that places fan-banner
        // and fan-native in the last test.
        AppConfig.facebookEnabled = true;
        AppConfig.fanIds.addAll(List.of("fan-banner", "fan-interstitial", "fan-native"));
        WallpaperCategory category = new WallpaperCategory();
        category.setWallpapers(List.of("a", "b", "c", "d", "e", "f"));
        AppConfig.categories.add(category);
        wsa wallpapers = Robolectric.buildActivity(wsa.class).setup().get();
        // loadAds runs a second time on the same manager after setup; the rows must equal a single
        // load's, so reloaded ads replace the earlier ones in place and no new rows are added. Six
        // wallpapers a to f give "a ad b c ad d e f ".
        wallpapers.fbAdsManager.loadAds();
        assertEquals("a ad b c ad d e f ", rows(wallpapers));
    }

    @Test
    public void withoutAdMobThePlaceholderHoldsAnAudienceNetworkAdAndABanner() throws Exception {
        Host.reset();
        AppConfig.facebookEnabled = true;
        AppConfig.fanIds.addAll(List.of("fan-banner", "fan-interstitial", "fan-native"));
        // Unity is enabled as well, yet every ad below comes from Audience Network, which
        // therefore wins over Unity when AdMob is off.
        AppConfig.unityEnabled = true;
        AppConfig.unityIds.addAll(List.of("unity-game", "unity-banner", "unity-video"));
        Intent intent = new Intent(Host.app(), WallpaperActivity.class).putExtra("wall", "/img/red.png");
        WallpaperActivity wallpaper = Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get();
        assertEquals("fan-native", ((TextView) wallpaper.adPlaceholder.findViewById(R.id.native_ad_title)).getText().toString());
        // Child 1 of adPlaceholder is a banner placed beside the native ad, and bannerContainer
        // gets a second banner with the same id.
        assertEquals("fan-banner", ((TextView) wallpaper.adPlaceholder.getChildAt(1)).getText().toString());
        assertEquals("fan-banner", ((TextView) wallpaper.bannerContainer.getChildAt(0)).getText().toString());
    }
}
