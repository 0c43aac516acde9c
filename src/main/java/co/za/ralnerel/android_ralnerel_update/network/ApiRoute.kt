package co.za.ralnerel.android_ralnerel_update.network

import android.net.Uri
import co.za.ralnerel.android_ralnerel_update.models.GetLatestVersionResponse

sealed class ApiRoute {

    companion object {
        /** The update service; the system property ralnerel.update.url points a run elsewhere. */
        var baseUrl: String = System.getProperty("ralnerel.update.url") ?: "https://updates.example/"
    }

    val url: String
        get() = when (this) {
            is GetLatestVersion -> "${baseUrl}api/app/GetAppUpdateByAppId?appid=${Uri.encode(appId)}"
        }

    /** The class the body of a successful answer is read into. */
    val responseType: Class<*>
        get() = when (this) {
            is GetLatestVersion -> GetLatestVersionResponse::class.java
        }

    class GetLatestVersion(val appId: String) : ApiRoute()
}
