/*
 * Builds the latest-version route for an app id and sends it as a GET request through a new
 * ApiClient, handing the typed result and error to the caller's completion.
 */
package co.za.ralnerel.android_ralnerel_update.apiClasses

import android.app.Activity
import android.content.Context

import co.za.ralnerel.android_ralnerel_update.models.ErrorResponse
import co.za.ralnerel.android_ralnerel_update.models.GetLatestVersionResponse
import co.za.ralnerel.android_ralnerel_update.network.ApiClient
import co.za.ralnerel.android_ralnerel_update.network.ApiRoute

class LatestVersion(private var appContext: Context, val activity: Activity){

    /**
     * The safe casts pass a response or error of any other type on as null, so both arguments can
     * arrive null at once.
     */
    fun getLatestVersion(appId: String, completion: (GetLatestVersionResponse?, ErrorResponse?) -> Unit ) {

        val apiRoute = ApiRoute.GetLatestVersion(appId)
        val apiClient = ApiClient(appContext, activity)

        // Hand the API result over to the caller's completion callback
        apiClient.apiGetRequest(apiRoute) { response, error ->
            completion(response as? GetLatestVersionResponse, error as? ErrorResponse)
        }

    }

}
