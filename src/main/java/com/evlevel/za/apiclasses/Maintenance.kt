/*
 * Wraps two maintenance endpoints, one called with headers only and one that also sends a request
 * body. Each builds its own ApiClient, enqueues the call and reports (body, null) on success or
 * (null, error) on failure through completion, after the method has returned.
 */
package com.evlevel.za.apiclasses

import com.evlevel.za.models.ErrorResponse
import com.evlevel.za.network.ApiCallback
import com.evlevel.za.network.ApiClient
import okhttp3.RequestBody
import okhttp3.ResponseBody

class Maintenance {

    fun maintenanceKey(
        baseUrl: String,
        headerMap: HashMap<String, String>,
        completion: (ResponseBody?, ErrorResponse?) -> Unit,
    ) {
        val apiInterface = ApiClient(baseUrl!!).getApiInterface()!!
        apiInterface.maintenanceKey(headerMap).enqueue(object : ApiCallback<ResponseBody>() {
            override fun onSuccess(response: ResponseBody?) {
                // The raw ResponseBody is handed on unread, so reading and closing it is left to
                // the caller.
                completion.invoke(response, null)
            }

            override fun onError(response: ErrorResponse) {
                completion.invoke(null, response)
            }
        });
    }

    fun addMaintenance(
        baseUrl: String,
        headerMap: HashMap<String, String>,
        body: RequestBody,
        completion: (ResponseBody?, ErrorResponse?) -> Unit,
    ) {
        val apiInterface = ApiClient(baseUrl!!).getApiInterface()!!
        apiInterface.maintenanceAdd(headerMap, body)
            .enqueue(object : ApiCallback<ResponseBody>() {
                override fun onSuccess(response: ResponseBody?) {
                    completion.invoke(response, null)
                }

                override fun onError(response: ErrorResponse) {
                    completion.invoke(null, response)
                }
            });
    }
}
