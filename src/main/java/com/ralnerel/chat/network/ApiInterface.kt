/*
 * Retrofit service declarations for the survey and chat endpoints, turned into a client by
 * Retrofit.create. Each method returns an unstarted Call that the caller enqueues, for example
 * with an ApiCallback, and every request takes its headers as a map supplied per call.
 */
package com.ralnerel.chat.network

import com.ralnerel.chat.models.ChatRequestResponse
import com.ralnerel.chat.models.PostSurveyResponseElement
import com.ralnerel.chat.models.PreSurveyResponseElement
import com.ralnerel.chat.models.SubmitSurveyResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiInterface {
    /**
     * Path values bind by name, not by position: preSurvey("en", "b1", h) requests
     * api/v1/survey/pre/b1/en even though cultureCode is the first argument.
     */
    @GET("api/v1/survey/pre/{brandCode}/{cultureCode}")
    fun preSurvey(
        @Path("cultureCode") cultureCode: String,
        @Path("brandCode") brandCode: String,
        @HeaderMap headers: Map<String, String>
    ): Call<ArrayList<PreSurveyResponseElement>>

    /**
     * The agent value is appended as a query parameter, so agent "a" gives
     * api/v2/survey/post/{brandCode}/{cultureCode}?agent=a.
     */
    @GET("api/v2/survey/post/{brandCode}/{cultureCode}")
    fun postSurvey(
        @Path("cultureCode") cultureCode: String,
        @Path("brandCode") brandCode: String,
        @Query("agent") agent: String,
        @HeaderMap headers: Map<String, String>
    ): Call<ArrayList<PostSurveyResponseElement>>

    @GET("api/v1/auth/key")
    fun chatKey(
        @HeaderMap headers: Map<String, String>
    ): Call<String>

    @POST("api/v1/Chat/Request")
    fun chatRequest(
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Call<ChatRequestResponse>

    @POST("api/v1/Chat/SendMessage")
    fun chatSendMessage(
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Call<ChatRequestResponse>

    /**
     * A ResponseBody result skips the Gson converter and hands back the raw body, which the caller
     * must read and close.
     */
    @POST("api/v1/Chat/StartTyping")
    fun chatStartTyping(
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Call<ResponseBody>

    @POST("api/v1/Chat/Refresh")
    fun chatRefresh(
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Call<ChatRequestResponse>

    @POST("api/v1/Chat/End")
    fun chatEnd(
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Call<ChatRequestResponse>

    @POST("api/v1/Chat/File/Download")
    fun chatFileDownload(
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Call<ResponseBody>

    /**
     * With Void the response body is discarded and body() is null even on success, so onSuccess
     * receives null.
     */
    @POST("api/v1/Chat/File/Upload")
    fun chatSendFileMessage(
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Call<Void>

    @POST("api/v1/survey/submit")
    fun submitSurvey(
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Call<SubmitSurveyResponse>
}
