package com.aldedex.betwayza

import android.app.Activity
import android.app.AlertDialog
import android.webkit.WebView
import android.widget.TextView
import com.aldedex.ralnerel.Device
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import update.UpdateService
import java.io.File

/**
 * The README's start command for the older version (not a test; surefire runs it only when asked
 * by name): starts the stand-in update service, points Setup at it, launches the launcher activity
 * of the older version's manifest and prints what it shows. -Dlatest=<code> makes the service
 * offer that version code (default: the app's own, 22).
 */
@RunWith(OldVersionRunner::class)
class OldVersionStart {

    @Test
    fun start() {
        val service = UpdateService(0)
        service.publish("BetgamesAndroidZA", System.getProperty("latest") ?: "22", File.createTempFile("betwayza-", ".apk"))
        service.start()
        Setup.verURL = service.baseUrl() + "api/app/GetAppUpdateByAppId?appid=BetgamesAndroidZA"
        Setup.setURL = service.baseUrl() + "lobby"

        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        System.err.println("screen: ${launcher.name}")
        val webView = activity.findViewById<WebView>(R.id.webview)
        Device.waitFor { ShadowDialog.getLatestDialog() != null || shadowOf(webView).lastLoadedUrl?.startsWith("http") == true }
        (ShadowDialog.getLatestDialog() as AlertDialog?)?.let {
            System.err.println("dialog: ${shadowOf(it).title} | ${it.findViewById<TextView>(android.R.id.message).text}")
        }
        System.err.println("web view loads: ${shadowOf(webView).lastLoadedUrl}")
        service.stop()
    }
}
