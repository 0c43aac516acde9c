package com.ralnerel.chat.network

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

    // A new Retrofit service is built on every access.
    var apiInterface: ApiInterface? = null
        get() {
            // Each access also builds a fresh OkHttpClient from the shared builder, so the init
            // timeouts apply every time.
            field = Retrofit.Builder()
                .baseUrl("https://service.example/")
                .client(okHttpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface::class.java)
            return field
        }
}
