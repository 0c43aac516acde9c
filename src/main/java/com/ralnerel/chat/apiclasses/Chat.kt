/*
 * Wraps chat endpoints of the API interface as callback-style methods. Each method builds a call
 * from the caller's header map (and request body where one is taken), enqueues it with an
 * ApiCallback subclass, and hands the outcome to the completion lambda. Results reach the caller
 * only through completion, not as a return value. No state is shared between calls, since every
 * method creates a fresh ApiClient. Error handling differs: some methods pass an ErrorResponse as
 * a second completion argument, some only log it, and the file download completes with null.
 */
package com.ralnerel.chat.apiclasses

import android.util.Log
import com.ralnerel.chat.models.ChatRequestResponse
import com.ralnerel.chat.models.ErrorResponse
import com.ralnerel.chat.network.ApiCallback
import com.ralnerel.chat.network.ApiClient
import okhttp3.RequestBody
import okhttp3.ResponseBody

class Chat {

    /**
     * Success gives (body, null) and failure gives (null, error). A successful call with no body
     * gives (null, null), so callers cannot rely on exactly one argument being non-null.
     */
    fun chatKey(headerMap: HashMap<String, String>, completion: (String?, ErrorResponse?) -> Unit){
        // The !! throws a NullPointerException at once if getApiInterface returns null, before any
        // request is made; the same holds in every method below.
        val apiInterface = ApiClient().getApiInterface()!!
        val call = apiInterface.chatKey(headerMap)
        call.enqueue( object : ApiCallback<String>(){
            override fun onSuccess(response: String?) {
                completion(response, null)
            }

            override fun onError(errorResponse: ErrorResponse) {
                completion(null, errorResponse)
            }

        } )
    }

    /**
     * Sends the body with the headers and reports through the same two-argument pattern as
     * chatKey, typed as ChatRequestResponse.
     */
    fun chatRequest(headerMap: HashMap<String, String>,body: RequestBody, completion: (ChatRequestResponse?, ErrorResponse?) -> Unit){
        val apiInterface = ApiClient().getApiInterface()!!
        val call = apiInterface.chatRequest(headerMap,body)
        call.enqueue( object : ApiCallback<ChatRequestResponse>(){
            override fun onSuccess(response: ChatRequestResponse?) {
                completion(response, null)
            }

            override fun onError(errorResponse: ErrorResponse) {
                completion(null, errorResponse)
            }

        } )
    }

    /**
     * Same shape as chatRequest but calls the chatRefresh endpoint of the interface.
     */
    fun chatRefresh(headerMap: HashMap<String, String>,body: RequestBody, completion: (ChatRequestResponse?, ErrorResponse?) -> Unit){
        val apiInterface = ApiClient().getApiInterface()!!
        val call = apiInterface.chatRefresh(headerMap,body)
        call.enqueue( object : ApiCallback<ChatRequestResponse>(){
            override fun onSuccess(response: ChatRequestResponse?) {
                completion(response, null)
            }

            override fun onError(errorResponse: ErrorResponse) {
                completion(null, errorResponse)
            }

        } )
    }

    /**
     * Completion receives only the response. On error the completion is never invoked and the
     * message is only logged under the tag ErrorResponse, so a caller waiting on it gets no
     * signal.
     */
    fun chatEnd(headerMap: HashMap<String, String>,body: RequestBody, completion: (ChatRequestResponse?) -> Unit){
        val apiInterface = ApiClient().getApiInterface()!!
        val call = apiInterface.chatEnd(headerMap,body)
        call.enqueue( object : ApiCallback<ChatRequestResponse>(){
            override fun onSuccess(response: ChatRequestResponse?) {
                completion(response)
            }

            override fun onError(errorResponse: ErrorResponse) {
                Log.d("ErrorResponse",errorResponse.message.toString())
            }

        } )
    }

    /**
     * Error handling matches chatEnd: a failed send only logs and never calls completion.
     */
    fun chatSendMessage(headerMap: HashMap<String, String>,body: RequestBody, completion: (ChatRequestResponse?) -> Unit){
        val apiInterface = ApiClient().getApiInterface()!!
        val call = apiInterface.chatSendMessage(headerMap,body)
        call.enqueue( object : ApiCallback<ChatRequestResponse>(){
            override fun onSuccess(response: ChatRequestResponse?) {
                completion(response)
            }

            override fun onError(errorResponse: ErrorResponse) {
                Log.d("ErrorResponse",errorResponse.message.toString())
            }

        } )
    }


    /**
     * The response stays a raw ResponseBody with no model parsing; errors are logged only, as in
     * chatEnd.
     */
    fun chatStartTyping(headerMap: HashMap<String, String>,body: RequestBody, completion: (ResponseBody?) -> Unit){
        val apiInterface = ApiClient().getApiInterface()!!
        val call = apiInterface.chatStartTyping(headerMap,body)
        call.enqueue( object : ApiCallback<ResponseBody>(){
            override fun onSuccess(response: ResponseBody?) {
                completion(response)
            }

            override fun onError(errorResponse: ErrorResponse) {
                Log.d("ErrorResponse",errorResponse.message.toString())
            }

        } )
    }

    /**
     * Typed as Void, which cannot be instantiated, so success always completes with (null, null).
     * Only a failure carries a non-null second argument.
     */
    fun chatSendFileMessage(headerMap: HashMap<String, String>,body: RequestBody, completion: (Void?, ErrorResponse?) -> Unit){
        val apiInterface = ApiClient().getApiInterface()!!
        val call = apiInterface.chatSendFileMessage(headerMap,body)
        call.enqueue( object : ApiCallback<Void>(){
            override fun onSuccess(response: Void?) {
                completion(response, null)
            }

            override fun onError(errorResponse: ErrorResponse) {
                completion(null, errorResponse)
            }

        } )
    }

    /**
     * The raw ResponseBody is handed over unparsed, so reading and closing its stream falls to the
     * completion.
     */
    fun chatFileDownload(headerMap: HashMap<String, String>, body: RequestBody,completion: (ResponseBody?) -> Unit){
        val apiInterface = ApiClient().getApiInterface()!!
        val call = apiInterface.chatFileDownload(headerMap,body)
        call.enqueue( object : ApiCallback<ResponseBody>(){
            override fun onSuccess(response: ResponseBody?) {
                completion(response)
            }

            // A failed download is logged and completes with no body.
            override fun onError(errorResponse: ErrorResponse) {
                // Logs the whole ErrorResponse via toString, unlike the other methods, which log
                // only its message.
                Log.d("FileDownload", errorResponse.toString())
                completion(null)
            }

        } )
    }
}
