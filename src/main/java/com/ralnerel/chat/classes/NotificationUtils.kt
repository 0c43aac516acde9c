/*
 * Posts a high-priority chat notification that reopens the app's current activity when tapped. It
 * takes the activity from GetContext.context, so GetContext must be constructed before a
 * NotificationUtils is created. Every call uses the same NOTIFICATION_ID, so a new message
 * replaces the previous notification.
 */
package com.ralnerel.chat.classes

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import com.ralnerel.chat.R

class NotificationUtils {

    val CHANNEL_ID = "Ralnerel Live Chat"
    val NOTIFICATION_ID = 121
    /**
     * If GetContext.context is null, the safe call yields null and the cast to a non-null type
     * throws during construction.
     */
    val notificationManager: NotificationManager =
        GetContext.context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun displayChatPush(currentAgent: String, message: String)
    {
        // Notification channels exist only from Android 8.0. Creating a channel again with the
        // same ID does not change its importance, lights or vibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val name = "Chat Notifications"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(CHANNEL_ID, name, importance).apply {

                description = "Chat Channel"
                enableLights(true)
                lightColor = Color.parseColor("#00a826")
                enableVibration(true)
                vibrationPattern = longArrayOf(
                    100,
                    200,
                    300,
                    400,
                    500,
                    400,
                    300,
                    200,
                    400
                )
                setShowBadge(true)
            }
            notificationManager.createNotificationChannel(mChannel)
        }

        val resultIntent = GetContext.context!!.intent.apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
            putExtra("push_type", "fromMessage")
            action = Intent.ACTION_MAIN
        }

        // Because the request code is always 0, FLAG_UPDATE_CURRENT reuses the existing pending
        // intent and replaces its extras.
        val contentIntent =
            PendingIntent.getActivity(GetContext.context!!, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        // On versions before 8.0, setDefaults(0) turns off the default sound, vibration and lights
        // for this notification.
        val builder = NotificationCompat.Builder(GetContext.context!!, CHANNEL_ID)
            .setDefaults(0)
            .setSmallIcon(R.drawable.ic_agent)
            .setContentTitle("$currentAgent sent you a message")
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            .setContentText(message)
            .setContentIntent(contentIntent)
            .setLights(Color.parseColor("#00a826"), 500, 500)
            .setAutoCancel(true)
        notificationManager.notify(NOTIFICATION_ID, builder.build())
    }

}
