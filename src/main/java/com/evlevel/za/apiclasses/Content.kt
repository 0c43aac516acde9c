/*
 * Fetches region-dependent content. getContent and getLanguages send the header map plus a region
 * code, while getTranslations sends a query map instead. All three follow one pattern: build a
 * fresh ApiClient, enqueue the call, then pass either (result, null) or (null, error) to
 * completion once the request ends.
 */
package com.evlevel.za.apiclasses

import com.evlevel.za.models.ContentResponse
import com.evlevel.za.models.ErrorResponse
import com.evlevel.za.models.LanguageResponseElement
import com.evlevel.za.models.TranslateResponse
import com.evlevel.za.network.ApiCallback
import com.evlevel.za.network.ApiClient

class Content {

    fun getContent(
        baseUrl: String,
        headerMap: HashMap<String, String>,
        regionCode: String,
        completion: (ContentResponse?, ErrorResponse?) -> Unit,
    ) {
        // baseUrl is already a non-null String, so the !! on it changes nothing; only the !! on
        // getApiInterface can throw.
        val apiInterface = ApiClient(baseUrl!!).getApiInterface()!!
        apiInterface.content(headerMap, regionCode)
            .enqueue(object : ApiCallback<ContentResponse>() {
                override fun onSuccess(response: ContentResponse?) {
                    completion.invoke(response, null)
                }

                override fun onError(response: ErrorResponse) {
                    completion.invoke(null, response)
                }
            });
    }

    fun getLanguages(
        baseUrl: String,
        headerMap: HashMap<String, String>,
        regionCode: String,
        completion: (ArrayList<LanguageResponseElement>?, ErrorResponse?) -> Unit,
    ) {
        val apiInterface = ApiClient(baseUrl!!).getApiInterface()!!
        apiInterface.availableLanguages(headerMap, regionCode)
            .enqueue(object : ApiCallback<ArrayList<LanguageResponseElement>>() {
                // The list can arrive null or empty on success. Callers must handle both cases,
                // since only a non-null second argument signals failure.
                override fun onSuccess(response: ArrayList<LanguageResponseElement>?) {
                    completion.invoke(response, null)
                }

                override fun onError(response: ErrorResponse) {
                    completion.invoke(null, response)
                }
            });
    }

    fun getTranslations(
        baseUrl: String,
        headerMap: HashMap<String, String>,
        queryMap: HashMap<String, String>,
        completion: (TranslateResponse?, ErrorResponse?) -> Unit,
    ) {
        val apiInterface = ApiClient(baseUrl!!).getApiInterface()!!
        apiInterface.getTranslations(headerMap, queryMap)
            .enqueue(object : ApiCallback<TranslateResponse>() {
                override fun onSuccess(response: TranslateResponse?) {
                    completion.invoke(response, null)
                }

                // Errors are forwarded untouched, with no logging or popup, unlike some of the
                // Authentication calls.
                override fun onError(response: ErrorResponse) {
                    completion.invoke(null, response)
                }
            });
    }
}
