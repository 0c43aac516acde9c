package co.za.ralnerel.android_ralnerel_update.models

/**
 * The update service's answer for an app id: the newest version, where its APK is served and the
 * file name to save it under.
 */
data class GetLatestVersionResponse(
    val latestVersion: String? = null,
    val apkURL: String? = null,
    val apkName: String? = null
)
