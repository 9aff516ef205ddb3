package com.zensarel.utils;

/**
 * App-wide state. The app details fields are filled by LoadAbout from a verified answer; the push
 * fields by a deep link; isThemeChanged by the themes screen.
 */
public class Constants {

    /**
     * The app server's address. It is a setting: the system property "app.server.url", read once
     * when this class loads, else this machine's port 8080. Tests may also assign it.
     */
    public static String SERVER_URL = System.getProperty("app.server.url", "http://localhost:8080/");

    public static boolean showUpdateDialog = false;
    public static String appVersion = "";
    public static String appUpdateMsg = "";
    public static String appUpdateURL = "";
    public static boolean appUpdateCancel = false;

    public static String bannerAdType = "admob";
    public static String interstitialAdType = "admob";
    public static String nativeAdType = "admob";

    /** The "about" row that DBHelper.addtoAbout saves. */
    public static String appName = "";
    public static String appAuthor = "";
    public static String appEmail = "";
    public static String appWebsite = "";
    public static String appContact = "";
    public static String appDescription = "";

    public static String pushType = "";
    public static String pushRID = "";

    public static boolean isThemeChanged = false;
}
