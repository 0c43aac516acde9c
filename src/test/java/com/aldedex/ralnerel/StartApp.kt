package com.aldedex.ralnerel

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import co.za.ralnerel.android_ralnerel_update.network.ApiRoute
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import update.UpdateService
import java.io.File

/**
 * The README's start command (not a test; surefire runs it only when asked by name). It starts
 * the stand-in update service, launches the launcher activity from the manifest as Android does
 * and prints what each screen shows. -Dnetwork=offline starts the device offline; -Dlatest=<v>
 * makes the service offer that version (default: the app's own, 2.2).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val service = UpdateService(0)
        val apk = File.createTempFile("ralnerel-", ".apk").apply { writeText("apk") }
        service.publish("com.evlevel.za", System.getProperty("latest") ?: "2.2", apk)
        service.start()
        ApiRoute.baseUrl = service.baseUrl()
        Device.setOnline(System.getProperty("network") != "offline")

        val context = Device.context
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, launch).setup().get() as FragmentActivity
        show("screen: ${launcher.simpleName}")
        Device.waitFor {
            shadowOf(activity).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null ||
                activity.supportFragmentManager.fragments.any { it is DialogFragment }
        }
        val popups = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
        popups.forEach { show("popup: " + texts(it.requireView())) }
        if (popups.isEmpty()) ShadowDialog.getLatestDialog()?.let { show("dialog: " + texts(it.window!!.decorView)) }
        shadowOf(activity).nextStartedActivity?.let { next ->
            val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
            Device.waitFor { shadowOf(main.findViewById<WebView>(R.id.mainView)).lastLoadedUrl != null }
            show("screen: MainActivity loading ${shadowOf(main.findViewById<WebView>(R.id.mainView)).lastLoadedUrl}")
        }
        service.stop()
    }

    private fun show(line: String) = System.err.println(line)

    /** The texts of the shown text views and buttons, in layout order. */
    private fun texts(view: View): String = when {
        view.visibility != View.VISIBLE -> ""
        view is TextView -> if (view.text.isNullOrEmpty()) "" else "[${view.text}] "
        view is ViewGroup -> (0 until view.childCount).joinToString("") { texts(view.getChildAt(it)) }
        else -> ""
    }
}
