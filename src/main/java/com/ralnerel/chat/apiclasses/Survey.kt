/*
 * Wraps the survey endpoints in the same callback style as the chat calls. One method fetches
 * pre-survey elements by culture and brand code, one fetches post-survey elements for an agent,
 * and one submits a request body. Each method creates a fresh ApiClient, enqueues the call, and
 * forwards the outcome to the completion. preSurvey and submitSurvey report failures as a second
 * argument, while postSurvey only logs them.
 */
package com.ralnerel.chat.apiclasses

import android.util.Log
import com.ralnerel.chat.models.ErrorResponse
import com.ralnerel.chat.models.PostSurveyResponseElement
import com.ralnerel.chat.models.PreSurveyResponseElement
import com.ralnerel.chat.models.SubmitSurveyResponse
import com.ralnerel.chat.network.ApiCallback
import com.ralnerel.chat.network.ApiClient
import okhttp3.RequestBody

class Survey {
    /**
     * Culture and brand codes go before the headers, in the order the interface method takes them.
     * A success with no body yields (null, null).
     */
    fun preSurvey(cultureCode: String, brandCode: String, headerMap: HashMap<String, String>, completion: (ArrayList<PreSurveyResponseElement>?, ErrorResponse?) -> Unit){
        val apiInterface = ApiClient().getApiInterface()!!
        val call = apiInterface.preSurvey(cultureCode,brandCode, headerMap)
        call.enqueue( object : ApiCallback<ArrayList<PreSurveyResponseElement>>(){
            override fun onSuccess(response: ArrayList<PreSurveyResponseElement>?) {
                completion(response, null)
            }

            override fun onError(errorResponse: ErrorResponse) {
                completion(null, errorResponse)
            }

        } )
    }

    /**
     * On error the completion is not called and only the message is logged, so a failed fetch
     * leaves the caller with no callback at all.
     */
    fun postSurvey(cultureCode: String, brandCode: String, agent: String, headerMap: HashMap<String, String>,completion: (ArrayList<PostSurveyResponseElement>?) -> Unit){
        val apiInterface = ApiClient().getApiInterface()!!
        val call = apiInterface.postSurvey(cultureCode,brandCode,agent,headerMap )
        call.enqueue( object : ApiCallback<ArrayList<PostSurveyResponseElement>>(){
            override fun onSuccess(response: ArrayList<PostSurveyResponseElement>?) {
                completion(response)
            }

            override fun onError(errorResponse: ErrorResponse) {
                Log.d("ErrorResponse",errorResponse.message.toString())
            }

        } )
    }

    /**
     * Success gives (response, null) and failure gives (null, error); an empty success body gives
     * (null, null).
     */
    fun submitSurvey(headerMap: HashMap<String, String>, body: RequestBody,completion: (SubmitSurveyResponse?, ErrorResponse?) -> Unit){
        val apiInterface = ApiClient().getApiInterface()!!
        val call = apiInterface.submitSurvey( headerMap,body )
        call.enqueue( object : ApiCallback<SubmitSurveyResponse>(){
            override fun onSuccess(response: SubmitSurveyResponse?) {
                completion(response, null)
            }

            override fun onError(errorResponse: ErrorResponse) {
                completion(null, errorResponse)
            }

        } )
    }
}
