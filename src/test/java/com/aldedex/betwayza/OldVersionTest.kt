/*
 * Robolectric tests that drive MainActivity under OldVersionRunner against a local UpdateService.
 * Before each test the service starts, and Setup's version-check and lobby URLs are pointed at it
 * while its fallback URL is reset. A test then publishes a version code and apk, launches the
 * activity, and uses Device.waitFor to run the main looper until the expected page, dialog or
 * started intent appears. The tests cover the home-screen shortcut, the update check and download,
 * app links, link routing, the offline dialog, the file chooser and the back key, and the service
 * is stopped after each one.
 */
package com.aldedex.betwayza

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.TextView
import com.aldedex.ralnerel.Device
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import update.UpdateService
import java.io.File

@RunWith(OldVersionRunner::class)
class OldVersionTest {

    private lateinit var service: UpdateService
    /**
     * JUnit 4 builds a new instance per test, so each test gets its own temporary apk, and its
     * text is what the saved download is compared with.
     */
    private val apk = File.createTempFile("ralnerel-", ".apk").apply { writeText("new version") }

    @Before
    fun start() {
        service = UpdateService(0)
        service.start()
        // The app id matches the one the tests publish under, so the version code a test publishes
        // is the one the activity is offered.
        Setup.verURL = service.baseUrl() + "api/app/GetAppUpdateByAppId?appid=BetgamesAndroidZA"
        Setup.setURL = service.baseUrl() + "lobby"
        // Set in every test because Setup's fields are shared by all tests in the JVM.
        Setup.hardURL = "https://www.ralnerel.co.za/?btag=YOUR_BTAG"
    }

    @After
    fun stop() {
        service.stop()
    }

    /** Started as the launcher starts it, unless given a link. */
    private fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java)) =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    private fun webView(activity: MainActivity) = activity.findViewById<WebView>(R.id.webview)
    private fun loaded(activity: MainActivity) = shadowOf(webView(activity)).lastLoadedUrl
    /**
     * The lobby address the activity should load is setURL with the app id, the language, this
     * device's ANDROID_ID and app version 2.2 appended as query parameters.
     */
    private fun lobby() = Setup.setURL + "?appid=RalneRel_Android_ZA&lang=en&duuid=" +
        Settings.Secure.getString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID) + "&appversion=2.2"
    /** A dialog button's click reaches its listener through the main looper. */
    private fun press(dialog: AlertDialog, button: Int) {
        dialog.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Null until some dialog has been shown.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog?

    private fun setOnline(online: Boolean) {
        // Sets connectivity through the active NetworkInfo: online is a connected Wi-Fi network,
        // and offline is no active network at all.
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(if (online) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) else null)
    }

    // Home-screen shortcut

    @Test
    fun firstStartAddsTheShortcutOnce() {
        launch()
        // The second launch must find the shortcut already added, so exactly one install broadcast
        // is counted across both launches.
        launch()
        val shortcuts = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents
            .filter { it.action == "com.android.launcher.action.INSTALL_SHORTCUT" }
        assertEquals(1, shortcuts.size)
        assertEquals("RalneRel", shortcuts[0].getStringExtra(Intent.EXTRA_SHORTCUT_NAME))
    }

    // Version check

    @Test
    fun sameVersionLoadsTheLobbyAndDeletesTheOldDownload() {
        // Publishing 22, the code the start command treats as the app's own, means no update is
        // offered.
        service.publish("BetgamesAndroidZA", "22", apk)
        // A file named like the apk in the download folder plays the leftover download that the
        // lobby path is expected to delete.
        val old = File(Environment.getExternalStorageDirectory(), "RalneRelDownload/${apk.name}")
        old.parentFile!!.mkdirs()
        old.writeText("old version")
        val activity = launch()
        Device.waitFor { loaded(activity) == lobby() }
        Device.waitFor { !old.exists() }
    }

    @Test
    fun newerVersionDownloadsAndAsksToInstall() {
        // 23 is above the app's own code, so the activity offers an update.
        service.publish("BetgamesAndroidZA", "23", apk)
        val activity = launch()
        Device.waitFor { latestDialog()?.isShowing == true }
        val prompt = latestDialog()!!
        // While the prompt is open, the web view still shows the bundled asset page.
        assertEquals("file:///android_asset/Index.html", loaded(activity))
        press(prompt, DialogInterface.BUTTON_POSITIVE)
        // Checked without waiting, because accepting loads the lobby at once while the download
        // goes on in the background.
        assertEquals(lobby(), loaded(activity))

        Device.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The installer gets a content URI from the app's provider, not a file path, pointing at
        // the saved file's name under download/.
        assertEquals("content://com.aldedex.betwayza.provider/download/${apk.name}", install.dataString)
        val saved = File(Environment.getExternalStorageDirectory(), "RalneRelDownload/${apk.name}")
        assertEquals("new version", saved.readText())

        // A download that fails is not offered, and leaves no file.
        saved.delete()
        // With the served apk gone, the version is still offered but its download fails.
        apk.delete()
        val failed = launch()
        Device.waitFor { latestDialog()?.isShowing == true }
        press(latestDialog()!!, DialogInterface.BUTTON_POSITIVE)
        Device.waitFor { latestDialog()?.isShowing == false }
        // generateSequence drains every started intent until the shadow returns null, and none of
        // them may be an ACTION_VIEW install request.
        assertEquals(0, generateSequence { shadowOf(failed).nextStartedActivity }.count { it.action == Intent.ACTION_VIEW })
        assertFalse(saved.exists())
    }

    @Test
    fun cancelOrNoAnswerLoadsTheLobby() {
        service.publish("BetgamesAndroidZA", "23", apk)
        val activity = launch()
        Device.waitFor { latestDialog()?.isShowing == true }
        press(latestDialog()!!, DialogInterface.BUTTON_NEGATIVE)
        assertEquals(lobby(), loaded(activity))

        // With the service down the check cannot be made, and the lobby still loads.
        service.stop()
        val offline = launch()
        Device.waitFor { loaded(offline) == lobby() }
    }

    // App links, link routing, offline dialog, file chooser, back key

    @Test
    fun appLinksOnTheAppsOwnHostsAreLoaded() {
        service.publish("BetgamesAndroidZA", "22", apk)
        // The link uses the same host as the service with a different path, so it counts as the
        // app's own.
        val own = Setup.setURL.replace("lobby", "bookabet/123")
        val activity = launch(Intent(Intent.ACTION_VIEW, Uri.parse(own)).setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        Device.waitFor { loaded(activity) == own }

        val sister = "https://sport.ralnerel.co.za/bookabet/9"
        val other = "https://evil.example/bookabet/123"
        // A link on the listed sister host is loaded as given.
        val second = launch(Intent(Intent.ACTION_VIEW, Uri.parse(sister)).setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        Device.waitFor { loaded(second) == sister }
        val third = launch(Intent(Intent.ACTION_VIEW, Uri.parse(other)).setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        // A link on an unrelated host is not loaded, and the activity falls back to the lobby.
        Device.waitFor { loaded(third) == lobby() }
    }

    @Test
    fun listedHostsAndAppLinksLeaveTheWebView() {
        val activity = launch()
        val client = shadowOf(webView(activity)).webViewClient
        // True means the activity handled the link itself by starting an activity with it; false,
        // as for the site's own page, leaves the load to the web view.
        assertTrue(client.shouldOverrideUrlLoading(webView(activity), "https://www.ngb.org.za/"))
        assertEquals("https://www.ngb.org.za/", shadowOf(activity).nextStartedActivity.dataString)
        assertTrue(client.shouldOverrideUrlLoading(webView(activity), "tel:0800123"))
        assertEquals("tel:0800123", shadowOf(activity).nextStartedActivity.dataString)
        assertFalse(client.shouldOverrideUrlLoading(webView(activity), "https://www.ralnerel.co.za/sport"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun offlineErrorAsksForSettingsAndPollsUntilOnline() {
        val activity = launch()
        val offlineError = { shadowOf(webView(activity)).webViewClient.onReceivedError(webView(activity), -2, "net::ERR_INTERNET_DISCONNECTED", "https://www.ralnerel.co.za/") }
        // The device is offline at the moment the error is reported, so the settings dialog
        // appears.
        setOnline(false)
        offlineError()
        val dialog = latestDialog()!!
        assertEquals("Unable to connect", shadowOf(dialog).title.toString())
        press(dialog, DialogInterface.BUTTON_POSITIVE)
        // The positive button opens the wireless settings screen for a result.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).nextStartedActivityForResult.intent.action)

        setOnline(true)
        // Coming back online is noticed by polling, which reloads the page once.
        Device.waitFor { shadowOf(webView(activity)).reloadInvocations == 1 }
        // A second offline spell asks again.
        setOnline(false)
        offlineError()
        // The second offline spell builds a new dialog rather than reusing the dismissed one.
        assertNotSame(dialog, latestDialog())
        assertEquals("Unable to connect", shadowOf(latestDialog()).title.toString())
        press(latestDialog()!!, DialogInterface.BUTTON_NEGATIVE)
        // The negative button of the offline dialog closes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fileChooserAsksForPermissionThenReturnsThePickedFile() {
        val activity = launch()
        val chrome = shadowOf(webView(activity)).webChromeClient
        var picked: Array<Uri>? = null
        val callback = ValueCallback<Array<Uri>> { picked = it }
        // Without storage permission the chooser is refused, and WRITE_EXTERNAL_STORAGE is
        // requested instead.
        assertFalse(chrome.onShowFileChooser(webView(activity), callback, null))
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])

        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        assertTrue(chrome.onShowFileChooser(webView(activity), callback, null))
        val chooser = shadowOf(activity).nextStartedActivityForResult
        // The chooser wraps the actual pick intent in EXTRA_INTENT; that intent asks for any type
        // and lists PDF among its MIME types.
        val pick = chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("*/*", pick.type)
        assertTrue(pick.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.contains("application/pdf"))
        // Delivering the result hands the picked URI to the page's callback.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://files/id.pdf")))
        assertArrayEquals(arrayOf(Uri.parse("content://files/id.pdf")), picked)
    }

    @Test
    fun backGoesBackElseAsksToExit() {
        val activity = launch()
        shadowOf(webView(activity)).setCanGoBack(true)
        // With history, the back key is consumed and goes back one page.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals(1, shadowOf(webView(activity)).goBackInvocations)

        shadowOf(webView(activity)).setCanGoBack(false)
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        // Without history the key is still consumed, and an exit question is shown whose positive
        // button finishes the activity.
        val exit = latestDialog()!!
        assertEquals("Would you like to exit?", exit.findViewById<TextView>(android.R.id.message).text.toString())
        press(exit, DialogInterface.BUTTON_POSITIVE)
        assertTrue(activity.isFinishing)
    }
}
