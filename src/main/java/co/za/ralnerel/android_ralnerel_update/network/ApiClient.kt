/*
 * apiGetRequest builds a GET from the route's url and enqueues it on the shared client. On
 * OkHttp's callback thread it turns the outcome into a call to deliver, which posts the completion
 * to the activity's UI thread. The completion receives either a parsed response with a null error,
 * or a null response with an ErrorResponse.
 */
package co.za.ralnerel.android_ralnerel_update.network

import android.app.Activity
import android.content.Context
import co.za.ralnerel.android_ralnerel_update.models.ErrorResponse
import com.google.gson.Gson
import com.google.gson.JsonParseException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Calls the update service off the main thread and hands the completion, on the activity's UI
 * thread, either the body read into the route's response type or an [ErrorResponse].
 */
class ApiClient(private val appContext: Context, private val activity: Activity) {

    companion object {
        /**
         * One client serves every instance and also UpdateToLatest's APK download, so they share
         * its connection pool.
         */
        val client = OkHttpClient()
    }

    fun apiGetRequest(apiRoute: ApiRoute, completion: (Any?, Any?) -> Unit) {
        val request = Request.Builder().url(apiRoute.url).get().build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                deliver(completion, null, ErrorResponse(e.javaClass.simpleName, e.message))
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    // The body is read once here and closed by use. A missing body becomes "".
                    val body = it.body?.string().orEmpty()
                    if (!it.isSuccessful) {
                        // A non-2xx status passes the code, for example "500", as errorCode and
                        // the raw body as message.
                        deliver(completion, null, ErrorResponse(it.code.toString(), body))
                        return
                    }
                    try {
                        // Gson returns null for an empty body, so the completion can get null for
                        // both arguments. UpdateToLatest shows "Empty response" in that case.
                        deliver(completion, Gson().fromJson(body, apiRoute.responseType), null)
                    } catch (e: JsonParseException) {
                        // Malformed JSON is reported as "Parse Error" with Gson's message.
                        deliver(completion, null, ErrorResponse("Parse Error", e.message))
                    }
                }
            }
        })
    }

    private fun deliver(completion: (Any?, Any?) -> Unit, response: Any?, error: ErrorResponse?) {
        activity.runOnUiThread { completion(response, error) }
    }
}
