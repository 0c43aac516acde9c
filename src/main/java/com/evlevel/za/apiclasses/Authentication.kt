/*
 * Wraps the player authentication endpoints. Each method builds a fresh ApiClient for the given
 * base URL, queues one call on its interface with enqueue, and reports the outcome only through
 * the completion lambda, so nothing is returned and the lambda runs after the method has already
 * returned. The methods share no state and need no call order. Error reporting differs between
 * them: the reset methods hand back a (body, error) pair, playerLogin and playerBiometricLogin
 * collapse errors to null, and isBiometricLogin shows a popup instead of calling back.
 */
package com.evlevel.za.apiclasses

import android.util.Log
import com.evlevel.za.R
import com.ralnerel.chat.classes.GetContext
import com.evlevel.za.classes.Popups
import com.evlevel.za.models.BiometricResponse
import com.ralnerel.chat.models.ErrorResponse
import com.ralnerel.chat.network.ApiCallback
import com.evlevel.za.network.ApiClient
import okhttp3.RequestBody
import okhttp3.ResponseBody

class Authentication {

    fun playerLogin(
        baseUrl: String,
        headerMap: HashMap<String, String>,
        body: RequestBody,
        completion: (ResponseBody?) -> Unit,
    ) {
        // The !! throws a NullPointerException synchronously if getApiInterface yields null,
        // before any request is queued; the same holds in every method of these classes.
        val apiInterface = ApiClient(baseUrl).getApiInterface()!!
        apiInterface.playerLogin(headerMap, body).enqueue(object : ApiCallback<ResponseBody>() {
            override fun onSuccess(response: ResponseBody?) {
                // A successful call may still deliver a null body, so a null passed to completion
                // does not by itself mean the request failed.
                completion.invoke(response)
            }

            // On failure the error is logged and completion gets null.
            override fun onError(response: ErrorResponse) {
                Log.d("Error", response.message.toString())
                completion.invoke(null)
            }
        })
    }

    /**
     * Requests a reset code for mobileNumber, which the interface call takes before the header
     * map, unlike the other calls here. Completion gets (body, null) on success and (null, error)
     * on failure.
     */
    fun playerPasswordResetCode(
        baseUrl: String,
        headerMap: HashMap<String, String>,
        mobileNumber: String,
        completion: (ResponseBody?, ErrorResponse?) -> Unit,
    ) {
        val apiInterface = ApiClient(baseUrl).getApiInterface()!!
        apiInterface.playerRequestCode(
            mobileNumber,
            headerMap
        ).enqueue(object : ApiCallback<ResponseBody>() {
            override fun onSuccess(response: ResponseBody?) {
                completion.invoke(response, null)
            }

            override fun onError(response: ErrorResponse) {
                completion.invoke(null, response)
            }
        })
    }

    fun passwordReset(
        baseUrl: String,
        headerMap: HashMap<String, String>,
        body: RequestBody,
        completion: (ResponseBody?, ErrorResponse?) -> Unit,
    ) {
        val apiInterface = ApiClient(baseUrl).getApiInterface()!!
        apiInterface.playerPasswordReset(headerMap, body)
            .enqueue(object : ApiCallback<ResponseBody>() {
                override fun onSuccess(response: ResponseBody?) {
                    completion.invoke(response, null)
                }

                override fun onError(response: ErrorResponse) {
                    completion.invoke(null, response)
                }
            })
    }

    fun playerBiometricLogin(
        baseUrl: String,
        headerMap: HashMap<String, String>,
        completion: (BiometricResponse?) -> Unit,
    ) {
        val apiInterface = ApiClient(baseUrl).getApiInterface()!!
        apiInterface.biometricLogin(headerMap)
            .enqueue(object : ApiCallback<BiometricResponse>() {
                override fun onSuccess(response: BiometricResponse?) {
                    completion.invoke(response)
                }

                // As in playerLogin, errors are logged and completion gets null.
                override fun onError(response: ErrorResponse) {
                    // Unlike playerLogin, this logs the whole ErrorResponse through toString
                    // rather than only its message, and under a different tag.
                    Log.d("ErrorMe", response.toString())
                    completion.invoke(null)
                }
            })
    }

    fun isBiometricLogin(
        baseUrl: String,
        headerMap: HashMap<String, String>,
        completion: (BiometricResponse?) -> Unit,
    ) {
        val apiInterface = ApiClient(baseUrl).getApiInterface()!!
        apiInterface.isBiometricLogin(headerMap)
            .enqueue(object : ApiCallback<BiometricResponse>() {
                override fun onSuccess(response: BiometricResponse?) {
                    completion.invoke(response)
                }

                // On error the completion is never invoked, so a caller waiting on it receives no
                // signal. A login error popup is shown instead, which needs GetContext.context to
                // be set, or the !! throws.
                override fun onError(response: ErrorResponse) {
                    Popups(GetContext.context!!).displayError(
                        GetContext.context!!.getString(R.string.login_error),
                        "${response.message}"
                    )
                }
            })
    }

}
