/*
 * Receives Firebase Cloud Messaging callbacks. Each new registration token is saved to
 * SharedPreferences, logged, and broadcast locally as a "registrationComplete" intent with a
 * "token" extra. An incoming message that has a notification payload yields a title, body,
 * optional image and optional "url" data value. These go to an in-app dialog, which is shown only
 * while the app is in the foreground. Failures during message handling are caught and printed
 * rather than thrown.
 */
package com.aldedex.ralnerel.pushService

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.aldedex.ralnerel.App
import com.aldedex.ralnerel.utils.NotificationUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        private val TAG = MyFirebaseMessagingService::class.java.simpleName
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.from)
        handlePushMessage(remoteMessage)
    }

    /**
     * The token is saved before the broadcast is sent, so a receiver can read regId from
     * preferences as soon as the broadcast arrives.
     */
    override fun onNewToken(token: String) {
        storeRegIdInPref(token)
        sendRegistrationToServer(token)

        val registrationComplete = Intent("registrationComplete")
        registrationComplete.putExtra("token", token)
        LocalBroadcastManager.getInstance(applicationContext!!).sendBroadcast(registrationComplete)
    }

    private fun sendRegistrationToServer(token: String?) {
        // Only logs the registration token
        Log.i(TAG, "sendRegistrationToServer: $token")
    }

    /**
     * Stored as "regId" in "ah_firebase". App.context must be set before a token arrives.
     */
    private fun storeRegIdInPref(token: String?) {
        val pref = App.context!!.getSharedPreferences(
            "ah_firebase", Context.MODE_PRIVATE
        )
        val editor = pref.edit()
        editor.putString("regId", token)
        editor.apply()
    }

    private fun handlePushMessage(remoteMessage: RemoteMessage) {
        try {
            // Messages without a notification payload are ignored, even if they carry data.
            if (remoteMessage.notification != null) {

                var url = ""
                // The url stays empty unless the data map has a "url" key.
                if (remoteMessage.data.isNotEmpty() and remoteMessage.data.containsKey("url")){
                    url =  remoteMessage.data["url"].toString()
                }

                handleDataMessage(remoteMessage.notification!!, url)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleDataMessage(notificationMessage: RemoteMessage.Notification, url: String) {
        try {
            val title = notificationMessage.title
            val message = notificationMessage.body
            // Any notification field may be null. The dialog uses the app name for a missing title
            // and hides the image when none is set.
            val imageUrl =
                if (notificationMessage.imageUrl != null) notificationMessage.imageUrl.toString() else null

            // show the in-app dialog only when the app is in the foreground
            if (NotificationUtils.isAppIsInBackground(applicationContext) != true) {
                //MainActivity is in foreground
                NotificationUtils().inAppPushNotificationDialog(title, message, imageUrl, url)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
