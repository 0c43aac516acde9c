/*
 * Each route case carries the values for one account call. baseUrl, headers and body are computed
 * on every access from the case, so a caller builds the Retrofit client from baseUrl and hands
 * headers and body to ApiInterface.
 */
package com.evlevel.za.network

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

sealed class ApiRoute {

    companion object {
        /** The account service; the system property ralnerel.account.url points a run elsewhere. */
        var accountUrl: String = System.getProperty("ralnerel.account.url") ?: "https://account.example/"
    }

    val baseUrl: String
        get() = accountUrl

    /**
     * Each access returns a new map, so adding entries for one call does not affect others.
     */
    val headers: HashMap<String, String>
        get() = hashMapOf("Accept" to "application/json", "Content-Type" to "application/json")

    val body: RequestBody?
        get() = when (this) {
            is PasswordReset -> Gson().toJson(mapOf("username" to name, "code" to code, "password" to password))
                .toRequestBody("application/json; charset=utf-8".toMediaType())
            else -> null
        }

    class RequestPasswordResetCode(val name: String) : ApiRoute()
    class PasswordReset(val name: String, val code: String, val password: String) : ApiRoute()
}
