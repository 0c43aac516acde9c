/*
 * Holds the app's base URLs, app id, update endpoint and loading-screen switch, plus static
 * version, language and device fields that MainActivity fills in at runtime.
 */
package com.aldedex.betwayza;

public class Setup extends MainActivity {

    public static String hardURL = "https://www.ralnerel.co.za/?btag=YOUR_BTAG";

    public static String setURL = "http://apphost.example/lobby";

    public static final String APP_ID = "RalneRel_Android_ZA";
    public static int versionCode;
    public static String version;
    public static String Uid;
    public static String language;
    public static Boolean doLoadingScreen = true;

    public static String verURL = "http://updates.example/api/app/GetAppUpdateByAppId?appid=BetgamesAndroidZA";
}
