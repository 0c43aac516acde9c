package com.aldedex.betwayza.Objects;

/**
 * The update service's answer for an app id, read by Gson: the latest version code, where its
 * APK is served and the file name to save it under.
 */
public class Version {

    private String latestVersion;
    private String apkURL;
    private String apkName;

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getApkURL() {
        return apkURL;
    }

    public String getApkName() {
        return apkName;
    }
}
