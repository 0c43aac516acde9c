package com.ralnerel.chat.network

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class ApiClient {
    private val okHttpClientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()

    init {
        // Connect, write and read each time out after 45 seconds. A read timeout reaches
        // ApiCallback.onFailure as SocketTimeoutException.
        okHttpClientBuilder
            .connectTimeout(45, TimeUnit.SECONDS)
            .writeTimeout(45, TimeUnit.SECONDS)
            .readTimeout(45, TimeUnit.SECONDS)
    }

    companion object {
        /** The chat service; the system property ralnerel.chat.url points a run elsewhere. */
        var baseUrl: String = System.getProperty("ralnerel.chat.url") ?: "https://service.example/"
    }

    // A new Retrofit service is built on every call.
    fun getApiInterface(): ApiInterface? {
            // Each call also builds a fresh OkHttpClient from the shared builder, so the init
            // timeouts apply every time.
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks run on the main thread, as Retrofit does on Android by itself.
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .build()
                .create(ApiInterface::class.java)
        }
}
