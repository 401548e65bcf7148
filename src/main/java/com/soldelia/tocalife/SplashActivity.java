/*
 * Waits for the connectivity broadcast. When a network is active, it splits the package name,
 * builds a base URL from a decoded resource string and those parts, and sends three Volley
 * requests in parallel alongside a background countdown. The responses fill static fields in
 * AppConfig: the app list, ad switches and ids, the show flag, categories and the image base URL.
 * When the countdown reaches 100 it reads those fields to decide whether to open wca and finish.
 * The remote-config response may instead open a dialog leading to the store, or run the countdown
 * again if it arrives late. Every connected broadcast repeats the whole sequence.
 */
package com.soldelia.tocalife;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.soldelia.tocalife.adapter.ImagePagerAdapter;
import com.soldelia.tocalife.model.AppInfo;
import com.soldelia.tocalife.model.WallpaperCategory;
import com.soldelia.tocalife.config.AppConfig;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash screen that waits for a connection, then fetches the app list, ad config and remote
 * config from URLs built out of the package name, and opens wca (home) only if the remote config
 * allows it.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Written by countdown threads and read on the main thread by the remote-config listener, to
     * tell whether a countdown has already ended; volatile makes each thread see the latest value.
     */
    private volatile int progress = 0;
    /**
     * Package name split at dots: for example a.b.c gives [a, b, c]. Index 0, index 1 and the last
     * element feed the URLs and AppConfig, so a name with fewer than two dots makes index 1 throw.
     */
    String[] packageParts;
    public static String baseUrl;
    /**
     * Created once in onCreate, before the receiver is registered, so the receiver and the
     * remote-config error listener can show or dismiss it without a null check.
     */
    private Snackbar snackbar;
    RelativeLayout splashLayout;
    /**
     * Becomes true only when the remote version is higher than the installed one and is never set
     * back, so it blocks every later countdown from opening the home screen.
     */
    boolean updateRequired;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver connectivityReceiver;


    /**
     * Each row is a JSON array: index 0 is a flag, and only rows where it is true are kept; index
     * 1 is the key, 2 the suffix and 3 the image. Each response replaces the rows in the shared
     * list.
     */
    private void loadAppList(String url) {
        // Volley delivers this listener on the main thread. The error listener is empty, so a
        // failed request leaves the list as it was.
        Request<JSONArray> request = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray array) {
                try {
                        // Cleared first so that a repeated broadcast does not add the same rows
                        // twice.
                        AppConfig.appList.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONArray row = array.getJSONArray(i);
                            AppInfo appInfo = new AppInfo();
                            // Example: ["true" or true, "k", "s", "img"] becomes an AppInfo with
                            // key k, suffix s and image img, while a row starting with false is
                            // skipped.
                            if (row.getBoolean(0)) {
                                appInfo.setImage(row.getString(3));
                                appInfo.setSuffix(row.getString(2));
                                appInfo.setKey(row.getString(1));

                                AppConfig.appList.add(appInfo);
                            }
                        }
                } catch (JSONException e) {
                    // A malformed row stops the loop, but rows already added stay in the list.
                    // Setting showApp false keeps the countdown from opening the home screen unless a
                    // later remote-config response sets it again.
                    AppConfig.showApp = false;
                    e.printStackTrace();
                }

            }
        }, error -> {
        });
        // With caching off and the queue cache cleared, each broadcast fetches the list anew; each
        // loader also builds its own RequestQueue.
        request.setShouldCache(false);

        RequestQueue queue = Volley.newRequestQueue(this);
        queue.getCache().clear();
        queue.add(request);
    }

    private void onUpgradeClick(AlertDialog dialog, View view) {

        // Opens the store page of this app's own package, whatever text the button shows.
        openStore(getPackageName());

        dialog.dismiss();

    }

    private void onSimilarAppClick(View view, int position) {

        // Builds <packagePrefix>.<suffix>.<key> from the tapped row. For example, prefix com,
        // suffix a and key b give com.a.b. The position indexes AppConfig.appList directly.
        String packageName = new StringBuilder(AppConfig.packagePrefix).append(".").append(AppConfig.appList.get(position).getSuffix()).append(".").append(AppConfig.appList.get(position).getKey()).toString();
        openStore(packageName);

    }

    /**
     * Any exception from the decoding call is printed and swallowed, and the method then returns
     * the empty starting value.
     */
    public static String decodeString(String encodedUrl) {
        String url = "";
        try {
            url = b.a.a(encodedUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    private void openStore(String packageName) {

        try {
            // The market: scheme is tried first. If no app handles it, startActivity throws
            // ActivityNotFoundException and the catch opens the web store page instead.
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            startActivity(intent);
        }
    }

    /**
     * For each enabled network, the ids go into its AppConfig list in a fixed order, so the order
     * of the add calls sets each index. For example, admobIds holds banner, interstitial and
     * native at 0, 1 and 2, and mopubIds holds banner and interstitial.
     */
    void loadAdConfig(String url) {
        Request<JSONObject> request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // All four lists are emptied and all four switches read before any id is
                    // parsed. So if admob is true but "adsadmb" is missing, admobEnabled stays
                    // true, nativeAdCount is set, admobIds is empty, and the fan and mopub lists
                    // stay empty even if enabled.
                    AppConfig.unityIds.clear();
                    AppConfig.admobIds.clear();
                    AppConfig.fanIds.clear();
                    AppConfig.mopubIds.clear();
                    AppConfig.unityEnabled = jsonObject.getBoolean("unity");
                    AppConfig.admobEnabled = jsonObject.getBoolean("admob");
                    AppConfig.facebookEnabled = jsonObject.getBoolean("fan");
                    AppConfig.mopubEnabled = jsonObject.getBoolean("mopub");

                    if (AppConfig.unityEnabled) {
                        JSONObject unityIdsObj = jsonObject.getJSONObject("adsunity");
                        AppConfig.unityIds.add(unityIdsObj.getString("unity_id"));
                        AppConfig.unityIds.add(unityIdsObj.getString("unity_banner"));
                        AppConfig.unityIds.add(unityIdsObj.getString("unity_inters"));
                    }
                    if (AppConfig.admobEnabled) {
                        AppConfig.nativeAdCount = jsonObject.getInt("numberOfAdmbNativeAds");
                        JSONObject admobIdsObj = jsonObject.getJSONObject("adsadmb");
                        AppConfig.admobIds.add(admobIdsObj.getString("admb_banner"));

                        AppConfig.admobIds.add(admobIdsObj.getString("admb_inters"));
                        AppConfig.admobIds.add(admobIdsObj.getString("admb_native"));
                    }
                    if (AppConfig.facebookEnabled) {
                        JSONObject fanIdsObj = jsonObject.getJSONObject("adsfan");
                        AppConfig.fanIds.add(fanIdsObj.getString("fan_banner"));
                        AppConfig.fanIds.add(fanIdsObj.getString("fan_inters"));
                        AppConfig.fanIds.add(fanIdsObj.getString("fan_native"));
                    }
                    if (AppConfig.mopubEnabled) {
                        JSONObject mopubObj = jsonObject.getJSONObject("adsmopub");
                        AppConfig.mopubIds.add(mopubObj.getString("mopub_banner"));
                        AppConfig.mopubIds.add(mopubObj.getString("mopub_inters"));
                    }

                } catch (JSONException e) {
                    // Parse errors are only logged; whatever was set before the failing key stays
                    // in AppConfig.
                    Log.d("s", "Error " + e.getMessage());
                }
            }
        }, error -> {
            Log.d("s", " Error");
            Log.d("s", " Error");
        });
        request.setShouldCache(false);

        RequestQueue queue = Volley.newRequestQueue(this);
        queue.getCache().clear();
        queue.add(request);

    }

    public int getVersionCode() throws PackageManager.NameNotFoundException {
        PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
        return pInfo.versionCode;
    }

    void loadRemoteConfig(String url) {
        Request<JSONObject> request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    JSONArray categories;
                    JSONObject category;
                    // If "show" is missing, getBoolean throws and showApp keeps its earlier value,
                    // null or false, so the countdown stays on the splash.
                    AppConfig.showApp = jsonObject.getBoolean("show");

                    if (AppConfig.showApp) {
                        // current comes from the response and latest from the installed
                        // versionCode. For example, remote 12 and installed 10 force the update
                        // dialog, while remote 10 and installed 10 continue.
                        int current = jsonObject.getInt("version");
                        int latest = getVersionCode();
                        if (current > latest) {
                            // force update dialog
                            updateRequired = true;
                            showUpgradeDialog("Must Update The APP");
                        } else {
                            // The boolean is looked up under the first package part itself, for
                            // example "com" for com.x.y, and the categories array under the last
                            // part.
                            AppConfig.showMoreApps = jsonObject.getBoolean(AppConfig.packagePrefix);
                            AppConfig.imageBaseUrl = "https://" + jsonObject.getString("from") + "." + AppConfig.packagePrefix;
                            AppConfig.developerId = jsonObject.getString("STORENAME");
                            categories = jsonObject.getJSONArray(AppConfig.categoriesKey);
                            // Cleared before the loop, so a JSONException mid-loop keeps only the
                            // categories parsed so far; the countdown needs this list to be
                            // non-empty.
                            AppConfig.categories.clear();
                            for (int i = 0; i < categories.length(); i++) {
                                category = categories.getJSONObject(i);

                                WallpaperCategory wallpaperCategory = new WallpaperCategory();
                                // Because the list was cleared first, the id equals the category's
                                // position in AppConfig.categories.
                                wallpaperCategory.setId(i);
                                wallpaperCategory.setName(category.getString("name"));
                                wallpaperCategory.setPicture(category.getString("picture"));
                                // Kept as text: getString also returns a JSON number as its string
                                // form.
                                wallpaperCategory.setCount(category.getString("count"));

                                JSONArray wallpapers = category.getJSONArray("wallpapers");
                                List<String> wallpapList = new ArrayList<>();
                                for (int z = 0; z < wallpapers.length(); z++) {
                                    wallpapList.add(wallpapers.getString(z));
                                }
                                wallpaperCategory.setWallpapers(wallpapList);

                                AppConfig.categories.add(wallpaperCategory);
                            }
                            Log.d("s", "Success");
                            // A response after the countdown has ended decides again at once.
                            if (progress >= 100) {
                                startSplashCountdown();
                            }
                        }
                    } else {
                        // With show false, the dialog shows the stop message and its button reads
                        // SIMILAR APPS. Since showApp is false, every countdown stays on the
                        // splash.
                        showUpgradeDialog(getString(R.string.appstopworking));
                    }
                } catch (JSONException | PackageManager.NameNotFoundException e) {
                    Log.d("s", "error " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }, error -> {
            // Any failure of this request, not only a lost network, shows the no-connection
            // snackbar.
            snackbar.show();
        });
        request.setShouldCache(false);
        RequestQueue queue = Volley.newRequestQueue(this);
        // Unlike the other two loaders, this one does not clear the cache, but
        // setShouldCache(false) still keeps the request out of it.
        queue.add(request);
    }


    /**
     * progress is a field that is never reset, so a later call sees 100 and decides at once. The
     * decision is made from whatever responses have arrived by then. If the remote config has not
     * arrived, its response decides again; if it fails, the no-connection snackbar shows.
     */
    public void startSplashCountdown() {
        // A new thread starts on each call, so repeated broadcasts can run several at once; once
        // progress reaches 100, each later thread skips the loop and decides at once.
        Thread splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    while (progress < 100) {
                        progress += 1;
                        // Wait about five seconds before leaving the splash screen
                        Thread.sleep(50);
                    }
                } catch (InterruptedException e) {
                } finally {

                    // showApp is null until a response sets it. This runs even when the sleep is
                    // interrupted, and it runs on the background thread. Nothing opens once the
                    // splash is finishing.
                    if (!isFinishing() && AppConfig.showApp != null && AppConfig.showApp &&
                            !AppConfig.categories.isEmpty() && !updateRequired) {
                        startActivity(new Intent(getApplicationContext(), wca.class));

                        // finish makes isFinishing true, so a later countdown thread or a late
                        // response cannot open a second home screen.
                        finish();
                    } else {

                        Log.d("s", "stay in splash");

                    }
                }
            }
        };
        splashThread.start();
    }

    void showUpgradeDialog(String msg) {
        // Inflated with a null parent, so the root's layout params from the XML are not applied.
        View dialogView = getLayoutInflater().inflate(R.layout.upgrade_app_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MaDialog);
        builder.setView(dialogView);
        // Cancelable, so back or a tap outside closes even the forced-update dialog;
        // updateRequired stays true, so the splash still does not move on.
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        TextView mtoUpgrade, mshowText;
        mtoUpgrade = dialogView.findViewById(R.id.to_upgrade);
        mshowText = dialogView.findViewById(R.id.show_picture);
        mshowText.setText(msg);
        // Only the exact stop string changes the button text; the forced-update message keeps the
        // layout's text.
        if (msg.equals(getString(R.string.appstopworking))) {
            mtoUpgrade.setText("SIMILAR APPS");
        }
        mtoUpgrade.setOnClickListener(view -> onUpgradeClick(dialog, view));


        RecyclerView recyclerView = dialogView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // The adapter reports a position, which onSimilarAppClick uses as an index into
        // AppConfig.appList.
        recyclerView.setAdapter(new ImagePagerAdapter(getApplicationContext(), (view, position) -> onSimilarAppClick(view, position)));


        recyclerView.setHasFixedSize(true);
        // Lays the similar-app items out in three columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        dialog.show();
    }

    void showNoConnectionSnackbar() {
        // Only built here, not shown. LENGTH_INDEFINITE keeps it up until the receiver dismisses
        // it when a network appears.
        snackbar = Snackbar.make(splashLayout, R.string.you_are_not_connected, Snackbar.LENGTH_INDEFINITE);
        // snackbar_text is the Material library's id for the message view inside the snackbar.
        TextView snackbarText = snackbar.getView().findViewById(R.id.snackbar_text);
        snackbarText.setTextColor(getResources().getColor(R.color.item_app));
        snackbarText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Empties the shared app list when the user leaves the splash with back.
        AppConfig.appList.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.as);
        splashLayout = findViewById(R.id.splash);
        showNoConnectionSnackbar();
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                // requireNonNull throws if the broadcast carries no action.
                if (Objects.requireNonNull(action).equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
                    // getActiveNetworkInfo returns null when no network is active, which leads to
                    // the snackbar branch.
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                        packageParts = getPackageName().split("\\.");

                        AppConfig.categoriesKey = packageParts[packageParts.length - 1];
                        AppConfig.packagePrefix = packageParts[0];
                        AppConfig.appName = packageParts[1];

                        String baseEncoded = decodeString(getString(R.string.abc));

                        baseUrl = "https://" + baseEncoded + "." + packageParts[0] + "/" + packageParts[1] + "/" + packageParts[packageParts.length - 1] + "/";
                        loadAppList(baseUrl + packageParts[0] + "/" + AppConfig.packagePrefix + "." + packageParts[0]);
                        loadAdConfig(baseUrl + packageParts[packageParts.length - 1]);
                        loadRemoteConfig(baseUrl + packageParts[packageParts.length - 1]);
                        // The countdown does not wait for the requests; a remote config that
                        // arrives after it ends runs it again.
                        startSplashCountdown();
                        // dismiss snackbar
                        if (snackbar.isShown()) {
                            snackbar.dismiss();
                        }
                    } else {
                        //show snackbar
                        snackbar.show();
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers the current state at
        // once and the fetch starts on first launch without a change in network.
        registerReceiver(connectivityReceiver, intentFilter);

    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate, so the receiver does not outlive this activity.
        unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }
}
