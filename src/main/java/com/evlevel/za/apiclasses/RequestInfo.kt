/*
 * Asks the server for request information using only the header map. It passes either the parsed
 * RequestInfoResponse with a null error, or a null result with the ErrorResponse, to completion
 * once the queued call finishes.
 */
package com.evlevel.za.apiclasses

import com.evlevel.za.models.ErrorResponse
import com.evlevel.za.models.RequestInfoResponse
import com.evlevel.za.network.ApiCallback
import com.evlevel.za.network.ApiClient

class RequestInfo {

    fun requestInfo(
        baseUrl: String,
        headerMap: HashMap<String, String>,
        completion: (RequestInfoResponse?, ErrorResponse?) -> Unit,
    ) {
        val apiInterface = ApiClient(baseUrl!!).getApiInterface()!!
        apiInterface.requestInfo(headerMap)
            .enqueue(object : ApiCallback<RequestInfoResponse>() {
                override fun onSuccess(response: RequestInfoResponse?) {
                    completion.invoke(response, null)
                }

                override fun onError(response: ErrorResponse) {
                    completion.invoke(null, response)
                }
            });
    }
}
