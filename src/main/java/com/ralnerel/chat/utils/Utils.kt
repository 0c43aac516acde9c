/*
 * Opens, hides and styles the chat screen inside a host activity, and answers small questions
 * about the app's state. Creating a Utils with an activity makes it the shared GetContext.context,
 * which loadChat and hideChat need for the fragment manager. The companion flags are shared by
 * every instance. hasInitialized makes the first loadChat add the fragment and later ones only
 * show it again, and isHidden records the last open or hide call.
 */
package com.ralnerel.chat.utils

import android.app.ActivityManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.ralnerel.chat.classes.GetContext
import com.ralnerel.chat.models.ChatRequestData
import com.ralnerel.chat.ui.view.chat.ChatViewModel

    class Utils(activity: FragmentActivity? = null) {

        init {
            // The latest activity given is the context, so a recreated activity replaces the old one.
            if (activity != null) GetContext.context = activity
        }

        /**
         * Opening clears the unread state: the notification dot goes away and the hidden-message
         * count returns to 0.
         */
        fun loadChat(fragment: Fragment) {
            isHidden = false
            if (ChatRequestData.notificationDot != null) ChatRequestData.notificationDot?.visibility =
                View.GONE
            ChatViewModel.chatHiddenCount = 0
            // After the first load the fragment in the container is shown rather than replaced, so
            // its state survives a hide and show; commitAllowingStateLoss lets this run after the
            // activity saved its state, where commit would throw.
            if (hasInitialized) {
                val manager: FragmentManager = GetContext.context!!.supportFragmentManager
                val ft: FragmentTransaction = manager.beginTransaction()
                manager.findFragmentById(ChatRequestData.containerView!!)
                    ?.let { ft.show(it).commitAllowingStateLoss() }
            } else if (!hasInitialized) {
                hasInitialized = true
                // ChatRequestData.containerView must be set before the first call, as it is forced
                // with !!.
                GetContext.context!!.supportFragmentManager
                    .beginTransaction()
                    .replace(ChatRequestData.containerView!!, fragment, null)
                    .commitAllowingStateLoss()
            }
        }

        fun hideChat() {
            isHidden = true
            val manager: FragmentManager = GetContext.context!!.supportFragmentManager
            val ft: FragmentTransaction = manager.beginTransaction()
            // With no container id nothing is hidden, though isHidden is still set.
            if (ChatRequestData.containerView != null) manager.findFragmentById(ChatRequestData.containerView!!)
                ?.let { ft.hide(it).commitAllowingStateLoss() }
        }

        /**
         * Recolours the first child of a state-list drawable, which must be a GradientDrawable,
         * either as its fill or, with forStroke, as a 2-pixel border. color may be an Int or a
         * colour string such as "#FF0000"; any other type gives null and the !! throws.
         */
        fun changeSolidOrStroke(
            drawable: StateListDrawable, color: Any, forStroke: Boolean
        ) {
            val stateListState =
                drawable.constantState as DrawableContainer.DrawableContainerState
            val selectedItem = stateListState.children[0] as GradientDrawable
            val selectedColor = if (color is Int) color else if (color is String) Color.parseColor(
                color
            ) else null
            if (forStroke) selectedItem.setStroke(2, selectedColor!!) else if (!forStroke) selectedItem.setColor(
                selectedColor!!
            )
        }

        fun hideKeyboard(view: View) {
            val imm: InputMethodManager =
                view.context.getSystemService(Context.INPUT_METHOD_SERVICE

                ) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /**
         * Returns false once a foreground-importance process lists this app's package; above
         * KITKAT_WATCH it scans running processes, otherwise it checks whether the first task's
         * top activity belongs to this package.
         */
        fun isAppInBackground(context: Context): Boolean {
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
                val taskInfo =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) am.appTasks[0].taskInfo else am.getRunningTasks(
                        1
                    )[0]
                val componentInfo = taskInfo?.topActivity
                if (componentInfo!!.packageName == context.packageName) isInBackground = false
            }
            return isInBackground
        }
        companion object {
            var isHidden = false
            var hasInitialized = false
        }

    }
