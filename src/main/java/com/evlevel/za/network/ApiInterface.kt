/*
 * Retrofit turns each method into an HTTP call relative to the base URL given to ApiClient.
 * Headers arrive as a map on every call, and bodies come prebuilt as RequestBody. The login and
 * password calls return the raw body for the caller to read, while the biometric calls have Gson
 * read it into BiometricResponse.
 */
package com.evlevel.za.network

import com.evlevel.za.models.BiometricResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The account service's calls that Authentication makes.
 */
interface ApiInterface {
    @POST("api/v1/player/login")
    fun playerLogin(@HeaderMap headers: Map<String, String>, @Body body: RequestBody): Call<ResponseBody>

    /**
     * The mobile number is placed into the path, and Retrofit URL-encodes it.
     */
    @GET("api/v1/player/password/code/{mobileNumber}")
    fun playerRequestCode(@Path("mobileNumber") mobileNumber: String, @HeaderMap headers: Map<String, String>): Call<ResponseBody>

    @POST("api/v1/player/password/reset")
    fun playerPasswordReset(@HeaderMap headers: Map<String, String>, @Body body: RequestBody): Call<ResponseBody>

    @POST("api/v1/player/biometric/login")
    fun biometricLogin(@HeaderMap headers: Map<String, String>): Call<BiometricResponse>

    @GET("api/v1/player/biometric")
    fun isBiometricLogin(@HeaderMap headers: Map<String, String>): Call<BiometricResponse>
}
