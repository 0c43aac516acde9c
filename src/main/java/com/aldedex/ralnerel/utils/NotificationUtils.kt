/*
 * Shows an in-app push popup on top of MainActivity.activity and checks whether the app is in the
 * foreground. inAppPushNotificationDialog moves to the main thread, inflates the layout, fills the
 * text and a Picasso-loaded image, and wires buttons that dismiss alertDialog. A link given to the
 * popup is passed through loadLink, which expands it to a full URL and hands it to the activity
 * through OnButtonClickListenerInterface.
 */
package com.aldedex.ralnerel.utils

import android.app.ActivityManager
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.aldedex.ralnerel.MainActivity
import com.aldedex.ralnerel.R
import com.squareup.picasso.Picasso

class NotificationUtils {
    /**
     * Holds the dialog from the last call. The click listeners read this field only when clicked,
     * so they dismiss the dialog that is assigned later in the same block.
     */
    var alertDialog: AlertDialog? = null

    fun inAppPushNotificationDialog(
        title: String?,
        body: String?,
        imageUrl: String? = null,
        linkUrl: String? = null,
    ) {

        // The try covers only the posting of the block. The posted block runs later on the main
        // thread, outside this try.
        try {
            val handler = Handler(Looper.getMainLooper())
            // The views and the dialog are built on the main looper, so callers on a background
            // thread, such as the messaging service, can use this method.
            handler.post {

                // get layout
                val view =
                    MainActivity.activity?.layoutInflater?.inflate(R.layout.notification_popup, null)

                // build dialog box
                val builder = AlertDialog.Builder(MainActivity.activity)
                builder.setView(view)
                builder.setCancelable(true)

                // set layouts
                val notificationTitle = view!!.findViewById<AppCompatTextView>(R.id.notification_title)
                val notificationBody = view.findViewById<AppCompatTextView>(R.id.notification_body)
                val notificationCloseButton = view.findViewById<AppCompatButton>(R.id.notification_close)
                val notificationOpenLinkButton = view.findViewById<AppCompatButton>(R.id.notification_open_link)
                val notificationImage = view.findViewById<AppCompatImageView>(R.id.notification_image)
                val notificationLogo = view.findViewById<AppCompatImageView>(R.id.notification_bell)

                // set image if set
                if (imageUrl.isNullOrEmpty()) {
                    notificationImage.visibility = View.GONE
                } else {
                    Picasso.get().load(imageUrl).into(notificationImage)
                }

                // display or not the open link button
                if (linkUrl.isNullOrEmpty()) {
                    notificationOpenLinkButton.visibility = View.GONE
                } else {
                    // With a link, both the button and the image open it and then close the
                    // dialog. Without a link, the image does nothing when clicked.
                    notificationOpenLinkButton.setOnClickListener {
                        loadLink(linkUrl)
                        alertDialog?.dismiss()
                    }

                    notificationImage.setOnClickListener {
                        loadLink(linkUrl)
                        alertDialog?.dismiss()
                    }
                }

                // display title & body
                val shownTitle = if (title.isNullOrEmpty()) MainActivity.activity?.getString(R.string.app_name) else title
                notificationTitle.text = shownTitle
                notificationBody.text = body
                notificationCloseButton.setOnClickListener {
                    alertDialog?.dismiss()
                }

                // display alert
                val anim = TranslateAnimation(0.0f, 8.0f, 0.0f, 8.0f)
                anim.duration = 800
                anim.repeatCount = 6
                anim.repeatMode = Animation.REVERSE
                notificationLogo.startAnimation(anim)

                alertDialog = builder.create()
                // Showing is skipped when the activity is finishing.
                if (!MainActivity.activity!!.isFinishing){
                    alertDialog?.show()
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    private var buttonClickListenerInterface: OnButtonClickListenerInterface? = null

    interface OnButtonClickListenerInterface {
        fun onButtonClick(url: String)
    }

    /**
     * The cast throws if MainActivity.activity is null or does not implement the interface. A link
     * that is not a valid URL, such as "promo", becomes a path on the site, and https is added
     * when no scheme is present.
     */
    internal fun loadLink(linkUrl: String?){
        buttonClickListenerInterface = MainActivity.activity as OnButtonClickListenerInterface
        buttonClickListenerInterface?.onButtonClick(Utils.getFullUrl(MainActivity.activity!!, linkUrl!!))
    }

    companion object {
        /**
         * Starts as true and becomes false only when this package is found in the foreground.
         * Above KITKAT_WATCH it scans running processes that have foreground importance. Otherwise
         * it compares the top activity of the first task.
         */
        fun isAppIsInBackground(context: Context): Boolean {
            var isInBackground = true
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                for (processInfo in am.runningAppProcesses) {
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        for (activeProcess in processInfo.pkgList) {
                            if (activeProcess == context.packageName) {
                                isInBackground = false
                            }
                        }
                    }
                }
            } else {
                val taskInfo: ComponentName? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    am.appTasks[0].taskInfo.topActivity
                } else {
                    am.getRunningTasks(1)[0].topActivity
                }
                if (taskInfo!!.packageName == context.packageName) {
                    isInBackground = false
                }
            }
            return isInBackground
        }
    }
}
