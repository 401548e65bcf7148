/*
 * Lets the tests drive the app end to end. reset starts the local data server once and puts
 * AppConfig back to its launch state; announce and idle push broadcasts and queued work through
 * the main looper; started waits for the next intent the app asks for; launch turns that intent
 * into a running activity. home chains these steps from the splash to the home screen, and the
 * server address reaches the app through the tocalife.server property, which serve points at a
 * copy.
 */
package com.soldelia.tocalife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.soldelia.tocalife.config.AppConfig;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;
import java.util.stream.Stream;

import server.AppServer;

/**
 * The host's part under Robolectric: the stand-in server, the network broadcast, the main looper,
 * and each activity that the app asks for.
 */
public class Host {
    static final Path DATA = Paths.get("stubs/data");
    static String server;

    /** A fresh start: the server of stubs/data, b.a pointed at it, AppConfig as at launch. */
    public static void reset() throws Exception {
        // One server per test JVM: later resets reuse it, and only serve starts others.
        if (server == null) {
            server = AppServer.start(DATA.toFile());
        }
        System.setProperty("tocalife.server", server);
        // Every public static field is put back by kind: lists emptied in place, booleans false,
        // ints 0, and anything else, such as showApp and the strings, null.
        for (Field field : AppConfig.class.getFields()) {
            Object value = field.get(null);
            // The value is tested before the type, so a list field is cleared rather than set to
            // null.
            if (value instanceof List) {
                ((List<?>) value).clear();
            } else if (field.getType() == boolean.class) {
                field.set(null, false);
            } else if (field.getType() == int.class) {
                field.set(null, 0);
            } else {
                field.set(null, null);
            }
        }
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Serves a copy of stubs/data whose remote config is the text given, on a server of its own. */
    static void serve(String config) throws Exception {
        Path copy = Files.createTempDirectory("data");
        try (Stream<Path> files = Files.walk(DATA)) {
            // Files.walk lists each directory before its contents, so directories exist by the
            // time their files are copied in.
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, copy.resolve(DATA.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Only the config file differs from stubs/data.
        Files.write(copy.resolve("soldelia/tocalife/tocalife"), config.getBytes());
        System.setProperty("tocalife.server", AppServer.start(copy.toFile()));
    }

    static String config() throws Exception {
        return new String(Files.readAllBytes(DATA.resolve("soldelia/tocalife/tocalife")));
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Announces the network as it now is, as the system does when it changes. */
    static void announce() throws InterruptedException {
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(200);
    }

    /** Lets the main looper run, on its clock and the real one, so Volley and Picasso deliver. */
    static void idle(long millis) throws InterruptedException {
        // Both clocks move together in 50 ms steps, so work finishing on a real thread can post
        // back and then run; the time is rounded up to a step, and 0 runs nothing.
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** The next activity that the app asked for, waiting up to the splash countdown and a bit. */
    static Intent started() throws InterruptedException {
        // Polls for up to eight real seconds; getNextStartedActivity then takes the intent off the
        // queue, or returns null if none came, which tests assert for screens that must not open.
        long end = System.currentTimeMillis() + 8000;
        while (shadowOf(app()).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            idle(50);
        }
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Launches the activity of an intent, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T launch(Intent intent) throws Exception {
        // The class comes from the intent's component, so the returned type follows whatever the
        // app asked for.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(1000);
        return activity;
    }

    /** The splash, told it is online, until the app opens the home screen. */
    static wca home() throws Exception {
        reset();
        Robolectric.buildActivity(SplashActivity.class).setup();
        announce();
        return launch(started());
    }
}
