/*
 * Holds, in one static place, the values every screen reads. The splash fills them from the
 * server's remote config, and AdManager takes its networks and ad ids from the flags and id lists
 * here. Nothing is final, so a new response or a test reset overwrites them in place.
 */
package com.soldelia.tocalife.config;

import com.soldelia.tocalife.model.AppInfo;
import com.soldelia.tocalife.model.WallpaperCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * What the splash screen reads from the server and the package name, shared by every screen.
 */
public class AppConfig {

    /** Rows of the app list whose flag is true: the similar apps. */
    public static List<AppInfo> appList = new ArrayList<>();
    public static List<WallpaperCategory> categories = new ArrayList<>();

    /** Null until a remote-config response sets it. */
    public static Boolean showApp;
    public static boolean showMoreApps;

    /** Parts of the package name: prefix "com", appName "soldelia", categoriesKey "tocalife". */
    public static String packagePrefix;
    public static String appName;
    public static String categoriesKey;

    public static String imageBaseUrl;
    public static String developerId;

    public static boolean admobEnabled;
    public static boolean facebookEnabled;
    public static boolean unityEnabled;
    public static boolean mopubEnabled;
    /**
     * How many native ads the home list holds; with AdMob on and 3 here, the tests expect ten
     * categories to get three ad rows.
     */
    public static int nativeAdCount;

    /** Banner, interstitial, native. */
    public static List<String> admobIds = new ArrayList<>();
    /** Banner, interstitial, native. */
    public static List<String> fanIds = new ArrayList<>();
    /** Game id, banner, interstitial. */
    public static List<String> unityIds = new ArrayList<>();
    /** Banner, interstitial. */
    public static List<String> mopubIds = new ArrayList<>();
}
