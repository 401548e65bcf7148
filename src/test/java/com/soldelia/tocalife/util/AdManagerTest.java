/*
 * Checks which ad network AdManager picks and how it opens the next screen, against a bare
 * Robolectric Activity. Each test starts from Host.reset, sets the AppConfig flags and id lists it
 * needs, and then calls init before showBanner, loadNativeAd or startWithAd. started pops
 * Robolectric's record of the next launched intent. A second call that returns null therefore
 * proves the screen was opened exactly once.
 */
package com.soldelia.tocalife.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldelia.tocalife.Host;
import com.soldelia.tocalife.config.AppConfig;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * A single intent is reused, so assertSame checks that AdManager starts this very object.
     */
    private final Intent next = new Intent("next");
    private Activity activity;
    private AdManager ads;
    private RelativeLayout container;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The same activity is passed for both constructor arguments.
        ads = new AdManager(activity, activity);
        container = new RelativeLayout(activity);
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theNextScreenOpensOnceTheInterstitialClosesOrAtOnceWhenNoneIsReady() {
        AppConfig.admobEnabled = true;
        AppConfig.admobIds.addAll(List.of("admob-banner", "admob-interstitial", "admob-native"));
        ads.init();
        assertTrue(ads.admobInterstitial.isLoaded());
        ads.startWithAd(next);
        // The stub closes an interstitial as soon as it is shown, and the close opens next; the ad
        // is then spent and is not loaded again here.
        assertFalse(ads.admobInterstitial.isLoaded());
        assertSame(next, started());
        assertNull(started());

        // With no interstitial loaded, startWithAd must open next at once, still exactly once.
        ads.startWithAd(next);
        assertSame(next, started());
        assertNull(started());
    }

    @Test
    public void withEveryNetworkOffThereIsNoAdAndTheNextScreenOpensAtOnce() {
        ads.init();
        ads.showBanner(container);
        ads.loadNativeAd(activity, container);
        // No network is enabled, so neither the banner nor the native ad adds a view to the
        // container.
        assertEquals(0, container.getChildCount());
        ads.startWithAd(next);
        assertSame(next, started());
    }

    @Test
    public void theFirstEnabledNetworkGivesTheBannerAndTheInterstitial() {
        AppConfig.unityEnabled = true;
        AppConfig.unityIds.addAll(List.of("unity-game", "unity-banner", "unity-video"));
        AppConfig.mopubEnabled = true;
        AppConfig.mopubIds.addAll(List.of("mopub-banner", "mopub-interstitial"));
        ads.init();
        ads.showBanner(container);
        assertEquals("unity-banner", ((TextView) container.getChildAt(0)).getText().toString());
        ads.startWithAd(next);
        // The Unity video placement is spent, so Unity's interstitial was the one shown; MoPub's
        // stays ready and is never used.
        assertFalse(UnityAds.isReady("unity-video"));
        assertTrue(ads.mopubInterstitial.isReady());
        assertSame(next, started());
    }
}
