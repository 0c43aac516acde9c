/*
 * Base Retrofit callback that routes each reply one of three ways. A 2xx response goes to the
 * subclass's onSuccess. A non-2xx response has its error body parsed by Gson into an ErrorResponse
 * for onError. Transport failures and parsing exceptions end in onFailure, which picks a short
 * message; if the activity is alive and in the foreground, it ends an active chat and shows one
 * error dialog, guarded by the shared hasPopup flag.
 */
package com.ralnerel.chat.network

import com.ralnerel.chat.R
import com.ralnerel.chat.classes.GetContext
import com.ralnerel.chat.dialogs.DialogPopup
import com.ralnerel.chat.dialogs.PopupType
import com.ralnerel.chat.models.ErrorResponse
import com.ralnerel.chat.ui.view.chat.ChatFragment
import com.ralnerel.chat.ui.view.chat.ChatState
import com.ralnerel.chat.utils.Utils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

abstract class ApiCallback<T> : Callback<T> {

    companion object {
        // Shared across all callbacks so that only one error popup is shown at a time.
        var hasPopup = false
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            onSuccess(response.body())
        } else if (!response.isSuccessful) {
            // Both the Gson parse and the subclass's onError run inside this try, so a malformed
            // error body or an exception thrown by onError is routed to onFailure with the same
            // call.
            try {
                val gson = Gson()
                val errorResponse =
                    gson.fromJson(response.errorBody()?.charStream(), ErrorResponse::class.java)
                onError(errorResponse)
            } catch (e: Exception) {
                onFailure(call, e)
            }
        }
    }

    override fun onFailure(call: Call<T>, error: Throwable) {
        val errorMessage: String
        // The first matching branch wins, so the timeout, unknown-host and connect cases must stay
        // above IOException, which they extend; placed below it, they would show the raw exception
        // message instead.
        when (error) {
            is SocketTimeoutException -> errorMessage = "Connection Timed Out"
            is UnknownHostException -> errorMessage = "Unknown host"
            is ConnectException -> errorMessage = "Server not Responding"
            is JSONException -> errorMessage = "Parse Error"
            is JsonSyntaxException -> errorMessage = "Parse Error"
            is IOException -> errorMessage = error.message.toString()
            is IllegalStateException -> errorMessage = "Illegal State Exception"
            is InternalError -> errorMessage = "Internal Server Error"
            else -> errorMessage = "Something Wrong"
        }

        val utils = Utils()
        if (GetContext.context != null) if (!GetContext.context!!.isFinishing && !GetContext.context!!.isDestroyed) {
            if (!utils.isAppInBackground(GetContext.context!!) && !hasPopup) {
                // A chat is ended before the dialog appears only when it has a state and that
                // state is not CanRequestChat.
                if (ChatFragment.mainModel?.chatState?.value != ChatState.CanRequestChat && (ChatFragment.mainModel?.chatState?.value != null)) {
                    ChatFragment.mainModel?.handleEndChat()
                }
                GetContext.context!!.supportFragmentManager
                    .beginTransaction()
                    .apply {
                        add(
                            DialogPopup.newInstance(
                                GetContext.context!!.getString(R.string.post_survey_error_title),
                                errorMessage,
                                PopupType.General
                            ), "ApiError"
                        )
                        // commitAllowingStateLoss lets the dialog be added even after the activity
                        // has saved its state, where a plain commit would throw.
                        commitAllowingStateLoss()
                    }
                // Set only after a dialog is actually added, so failures while the app is in the
                // background or the activity is gone leave the flag unchanged.
                hasPopup = true
            }
        }
    }


    /**
     * Called with the body of a successful [HTTP response][Response] made from a [Call].
     *
     *
     * Note: Non-2xx HTTP response codes do not cause this callback to be triggered.
     */
    abstract fun onSuccess(response: T?)

    /**
     * Called with the parsed error body of an unsuccessful [HTTP response][Response] made
     * from a [Call].
     */
    abstract fun onError(errorResponse: ErrorResponse)

}
