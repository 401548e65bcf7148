/*
 * Runs SplashActivity against the served config and checks each way the splash can end: offline
 * snackbar, home screen opened, forced update dialog, stopped-app dialog, or staying put on a bad
 * config or no server. Each test starts from Host.reset, so AppConfig is empty and the stubs/data
 * server is current unless a test calls serve.
 */
package com.soldelia.tocalife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldelia.tocalife.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    private SplashActivity splash() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Sends the connectivity broadcast after setup, so the splash sees the network state the
        // test has set.
        Host.announce();
        return splash;
    }

    @Test
    public void offlineShowsTheSnackbarUntilConnected() throws Exception {
        ConnectivityManager manager = Host.app().getSystemService(ConnectivityManager.class);
        // Kept so that the network can be restored later in the test.
        NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashActivity splash = splash();
        TextView text = splash.findViewById(R.id.snackbar_text);
        assertTrue(text.isShown());
        assertEquals(splash.getString(R.string.you_are_not_connected), text.getText().toString());
        // Offline, no config is read, so categories stay empty.
        assertTrue(AppConfig.categories.isEmpty());

        shadowOf(manager).setActiveNetworkInfo(online);
        Host.announce();
        Host.idle(500);
        assertFalse(text.isShown());
        // Once online, home opens without rebuilding the splash.
        assertEquals(wca.class.getName(), Host.started().getComponent().getClassName());
    }

    @Test
    public void onlineReadsTheServerAndOpensHome() throws Exception {
        splash();
        assertEquals(wca.class.getName(), Host.started().getComponent().getClassName());
        // The values below come from the stubs/data config, parsed into AppConfig before home
        // opens.
        assertEquals(3, AppConfig.categories.size());
        assertEquals("Nature", AppConfig.categories.get(1).getName());
        assertEquals(4, AppConfig.categories.get(1).getWallpapers().size());
        assertEquals("gamma", AppConfig.appList.get(1).getKey());
        assertEquals("admob-native", AppConfig.admobIds.get(2));
        assertEquals(2, AppConfig.nativeAdCount);
        assertTrue(AppConfig.showMoreApps);
        assertEquals("Soldelia", AppConfig.developerId);
    }

    @Test
    public void aConfigThatArrivesAfterTheCountdownStillOpensHome() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Host.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The looper runs once and then not for 5.5 real seconds, so nothing it queues can run in
        // that time and no activity has started.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(5500);
        assertNull(shadowOf(Host.app()).peekNextStartedActivity());
        // Once started lets the looper run again, the late result still opens home.
        assertEquals(wca.class.getName(), Host.started().getComponent().getClassName());
    }

    @Test
    public void aNewerVersionForcesTheUpdate() throws Exception {
        // Only the version changes, to 2, which the splash treats as newer than the app.
        Host.serve(Host.config().replace("\"version\": 1", "\"version\": 2"));
        splash();
        // Waits the full eight seconds of started to show that home never opens.
        assertNull(Host.started());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Must Update The APP", ((TextView) dialog.findViewById(R.id.show_picture)).getText().toString());
        dialog.findViewById(R.id.to_upgrade).performClick();
        assertEquals("market://details?id=com.soldelia.tocalife", Host.started().getDataString());
        // The rest of the config is not applied when the update is forced.
        assertTrue(AppConfig.categories.isEmpty());
    }

    @Test
    public void aStoppedAppOffersTheSimilarApps() throws Exception {
        // With show set to false, the splash stops and offers the similar apps instead.
        Host.serve(Host.config().replace("\"show\": true", "\"show\": false"));
        SplashActivity splash = splash();
        Host.idle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.appstopworking), ((TextView) dialog.findViewById(R.id.show_picture)).getText().toString());
        assertEquals("SIMILAR APPS", ((TextView) dialog.findViewById(R.id.to_upgrade)).getText().toString());
        RecyclerView grid = dialog.findViewById(R.id.recyclerView);
        assertEquals(2, grid.getChildCount());
        assertNotNull(((ImageView) grid.getChildAt(1).findViewById(R.id.image)).getDrawable());
        grid.getChildAt(1).findViewById(R.id.image).performClick();
        // The second tile opens the store package built from its entry, gamma.
        assertEquals("market://details?id=com.games.gamma", Host.started().getDataString());
        // Only that one start happens; nothing else is queued.
        assertNull(Host.started());

        splash.onBackPressed();
        // Leaving with back empties the similar-app list.
        assertTrue(AppConfig.appList.isEmpty());
    }

    @Test
    public void anUnreadableConfigOrNoServerLeavesTheSplash() throws Exception {
        Host.serve("not json");
        splash();
        // The second splash points at an address with no server.
        System.setProperty("tocalife.server", "localhost:1/server");
        SplashActivity splash = splash();
        assertNull(Host.started());
        assertTrue(splash.findViewById(R.id.snackbar_text).isShown());
        // Neither failure sets showApp or opens a dialog; only the snackbar shows.
        assertNull(AppConfig.showApp);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
