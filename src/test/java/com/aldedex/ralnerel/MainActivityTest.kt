/*
 * Robolectric tests of MainActivity under the default runner, with the web view at R.id.mainView.
 * Before each test Device reports a validated Wi-Fi network and the static
 * MainActivity.loginEventSet is cleared, because one test expects it to flip only when the account
 * cookie appears. start launches the activity and runs the main looper until some URL has loaded.
 * The tests then call the web view's clients directly and read what the shadows recorded: loaded
 * URLs, started intents, view visibility and dialog fragments.
 */
package com.aldedex.ralnerel

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.aldedex.ralnerel.utils.Utils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * The page a plain start loads, and the fallback for links the activity does not accept.
     */
    private val hardUrl = "https://www.ralnerel.co.za/?btag=YOUR_BTAG"

    @Before
    fun online() {
        Device.setOnline(true)
        MainActivity.loginEventSet = false
    }

    private fun start(intent: Intent = Intent(Device.context, MainActivity::class.java)): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Waiting for the first load keeps the tests from reading a null lastLoadedUrl when the
        // page is chosen by work posted to the main looper.
        Device.waitFor { loaded(activity) != null }
        return activity
    }

    private fun webView(activity: MainActivity) = activity.findViewById<WebView>(R.id.mainView)
    private fun loaded(activity: MainActivity) = shadowOf(webView(activity)).lastLoadedUrl
    private fun client(activity: MainActivity) = shadowOf(webView(activity)).webViewClient
    private fun chrome(activity: MainActivity) = shadowOf(webView(activity)).webChromeClient
    /**
     * True only for VISIBLE; GONE and INVISIBLE both count as hidden.
     */
    private fun visible(activity: MainActivity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    // Which page loads

    @Test
    fun plainStartLoadsTheHardUrl() {
        assertEquals(hardUrl, loaded(start()))
    }

    @Test
    fun dynamicLinkIsLoadedAndStoredForTheNextStart() {
        val link = Intent(Device.context, MainActivity::class.java)
            .setData(Uri.parse("https://ralnerel.page.link/?link=https://www.ralnerel.co.za/promotions"))
        // The page named by the link's link parameter is loaded, and a later plain start loads it
        // again, so it is kept across launches.
        assertEquals("https://www.ralnerel.co.za/promotions", loaded(start(link)))
        assertEquals("https://www.ralnerel.co.za/promotions", loaded(start()))
    }

    @Test
    fun pushUrlUrlExtraAndAppLinkChooseThePage() {
        val push = Intent(Device.context, MainActivity::class.java)
            .putExtra("fromPushNotification", true).putExtra("pushUrl", "https://www.ralnerel.co.za/push")
        // A push start loads pushUrl as given.
        assertEquals("https://www.ralnerel.co.za/push", loaded(start(push)))

        val extra = Intent(Device.context, MainActivity::class.java).putExtra("url", "sport/soccer")
        assertEquals("https://ralnerel.co.za/sport/soccer", loaded(start(extra)))

        // A shared bet slip on the website, with or without www., opens MainActivity from the manifest.
        for (link in listOf("https://ralnerel.co.za/bookabet/7", "https://www.ralnerel.co.za/bookabet/123")) {
            // BROWSABLE is added so that resolution matches the manifest's app-link filter, as a
            // browser tap would.
            val appLink = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
            val target = Device.context.packageManager.resolveActivity(appLink, 0)!!.activityInfo
            assertEquals(MainActivity::class.java.name, target.name)
            // Launched at the resolved class, the link is loaded unchanged.
            assertEquals(link, loaded(start(appLink.setClassName(target.packageName, target.name))))
        }

        for (other in listOf("https://www.ralnerel.co.za/casino", "https://other.example/bookabet/123")) {
            val otherLink = Intent(Intent.ACTION_VIEW, Uri.parse(other)).setClass(Device.context, MainActivity::class.java)
            // Another path on the site, or another host, is not loaded, and the hard URL is used
            // instead.
            assertEquals(hardUrl, loaded(start(otherLink)))
        }
    }

    @Test
    fun newIntentFromAPushLoadsItsUrl() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // newIntent reaches the already running activity, which then loads the push URL.
        controller.newIntent(Intent().putExtra("fromPushNotification", true).putExtra("pushUrl", "https://www.ralnerel.co.za/new"))
        Device.waitFor { loaded(controller.get()) == "https://www.ralnerel.co.za/new" }
    }

    @Test
    fun fullUrlRules() {
        val context = Device.context
        // A bare path is joined to the site's https address, while absolute http and https
        // addresses are returned unchanged.
        assertEquals("https://ralnerel.co.za/promo", Utils.getFullUrl(context, "promo"))
        assertEquals("https://www.other.example/x", Utils.getFullUrl(context, "https://www.other.example/x"))
        assertEquals("http://www.other.example/x", Utils.getFullUrl(context, "http://www.other.example/x"))
    }

    // Link routing

    @Test
    fun listedHostsAndAppLinksLeaveTheWebViewOthersStay() {
        val activity = start()
        val view = webView(activity)
        val client = client(activity)

        // A listed host leaves the web view as an ACTION_VIEW intent carrying the same URL.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://twitter.com/ralnerel"))
        val open = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("https://twitter.com/ralnerel", open.dataString)

        // A share link becomes ACTION_SEND to the package named in the intent, with the text query
        // parameter decoded so that %20 turns into a space.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://api.whatsapp.com/send?text=Hello%20there"))
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("com.whatsapp", share.`package`)
        assertEquals("Hello there", share.getStringExtra(Intent.EXTRA_TEXT))

        // Mail, phone and SMS schemes are handed off with the URL unchanged.
        for (url in listOf("mailto:help@ralnerel.co.za", "tel:0800123", "callto:0800123", "sms:0800123")) {
            assertTrue(client.shouldOverrideUrlLoading(view, url))
            assertEquals(url, shadowOf(activity).nextStartedActivity.dataString)
        }

        // The site's own pages stay in the web view, and nothing is started.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://www.ralnerel.co.za/sport"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    // Page life

    @Test
    fun loaderFollowsThePageAndTheAccountCookieLogsInOnce() {
        val activity = start()
        val view = webView(activity)
        val client = client(activity)
        // The loader is shown when a page starts and hidden once it commits a visible frame.
        client.onPageStarted(view, hardUrl, null)
        assertTrue(visible(activity, R.id.loaderBackground))
        client.onPageCommitVisible(view, hardUrl)
        assertFalse(visible(activity, R.id.loaderBackground))

        // Without an AccountId cookie the player id stays empty and no login is recorded, yet the
        // page still gets a script mentioning playStore.
        client.onPageFinished(view, hardUrl)
        assertEquals("", activity.playerId)
        assertFalse(MainActivity.loginEventSet)
        assertTrue(shadowOf(view).lastEvaluatedJavascript.contains("playStore"))

        CookieManager.getInstance().setCookie(".ralnerel.co.za", "AccountId=4711")
        // With the cookie set, the next finish reads its value into playerId and records the
        // login, and the loader stays hidden.
        client.onPageFinished(view, hardUrl)
        assertEquals("4711", activity.playerId)
        assertTrue(MainActivity.loginEventSet)
        assertFalse(visible(activity, R.id.loaderBackground))
    }

    @Test
    fun cookieRules() {
        CookieManager.getInstance().setCookie("https://ralnerel.co.za", "lang=en")
        CookieManager.getInstance().setCookie("https://ralnerel.co.za", "AccountId=42")
        // Another cookie on the same URL does not get in the way of the one asked for.
        assertEquals("42", Utils.getCookie("https://ralnerel.co.za", "AccountId"))
        CookieManager.getInstance().setCookie("https://ralnerel.co.za", "Session=a2V5=")
        CookieManager.getInstance().setCookie("https://ralnerel.co.za", "Blank=")
        // The value is everything after the first '=', so a trailing '=' survives.
        assertEquals("a2V5=", Utils.getCookie("https://ralnerel.co.za", "Session"))
        // An empty value, a missing name and a URL with no cookies all give an empty string rather
        // than null.
        assertEquals("", Utils.getCookie("https://ralnerel.co.za", "Blank"))
        assertEquals("", Utils.getCookie("https://ralnerel.co.za", "Missing"))
        assertEquals("", Utils.getCookie("https://nothing.example", "AccountId"))
    }

    // Offline page

    @Test
    fun offlineErrorShowsTheRetryPageAndPollsUntilTheNetworkReturns() {
        val activity = start()
        val view = webView(activity)
        Device.setOnline(false)
        client(activity).onReceivedError(view, -2, "net::ERR_INTERNET_DISCONNECTED", "https://www.ralnerel.co.za/sport")
        // The offline error shows the retry page over the still-visible loader.
        assertTrue(visible(activity, R.id.errorLayout))
        assertTrue(visible(activity, R.id.loaderBackground))

        activity.findViewById<Button>(R.id.errorRetry).performClick()
        // Retrying while still offline keeps the error page up.
        assertTrue(visible(activity, R.id.errorLayout))

        Device.setOnline(true)
        // Once the device is online again, polling reloads the web view exactly once.
        Device.waitFor { shadowOf(view).reloadInvocations == 1 }
        activity.findViewById<Button>(R.id.errorRetry).performClick()
        assertFalse(visible(activity, R.id.errorLayout))
        // Retry then hides the error page and loads the URL that failed.
        assertEquals("https://www.ralnerel.co.za/sport", loaded(activity))

        activity.findViewById<Button>(R.id.errorExit).performClick()
        // The exit button closes the activity.
        assertTrue(activity.isFinishing)
    }

    // File upload

    @Test
    fun fileChooserAsksForPermissionThenHandsThePickedFileToThePage() {
        val activity = start()
        val view = webView(activity)
        var picked: Array<Uri>? = null
        var answers = 0
        // Counts how often the page is answered, to show that each request gets exactly one
        // answer.
        val callback = ValueCallback<Array<Uri>> { picked = it; answers++ }
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            // The page asks for images only, yet the pick intent below asks for any type.
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
        }

        // Without storage permission the request is refused, and READ_EXTERNAL_STORAGE is among
        // the permissions asked for.
        assertFalse(chrome(activity).onShowFileChooser(view, callback, params))
        assertTrue(shadowOf(activity).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE))

        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        assertTrue(chrome(activity).onShowFileChooser(view, callback, params))
        val chooser = shadowOf(activity).nextStartedActivityForResult
        // The pick intent is wrapped in a chooser and carries PDF among its MIME types.
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        val pick = chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("*/*", pick.type)
        assertTrue(pick.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.contains("application/pdf"))

        // Nothing picked, or cancelled: the page hears null, and the next request goes through.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent())
        // A result with no data hands the page null.
        assertNull(picked)
        // A new request is accepted right after, and a cancelled pick also answers null, making
        // two answers in all.
        assertTrue(chrome(activity).onShowFileChooser(view, callback, params))
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals(2, answers)

        assertTrue(chrome(activity).onShowFileChooser(view, callback, params))
        val again = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(again.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://files/slip.pdf")))
        // A pick with data hands the page that single URI.
        assertArrayEquals(arrayOf(Uri.parse("content://files/slip.pdf")), picked)
    }

    // Full-screen video

    @Test
    fun customViewSwapsTheContainers() {
        val activity = start()
        val video = FrameLayout(activity)
        // The full-screen view goes into its own container, which is shown while the main
        // container is hidden.
        chrome(activity).onShowCustomView(video, null as WebChromeClient.CustomViewCallback?)
        assertTrue(visible(activity, R.id.fullscreenContainer))
        assertFalse(visible(activity, R.id.mainContainer))
        assertEquals(activity.findViewById<FrameLayout>(R.id.fullscreenContainer), video.parent)

        chrome(activity).onHideCustomView()
        assertFalse(visible(activity, R.id.fullscreenContainer))
        assertTrue(visible(activity, R.id.mainContainer))
        // Hiding detaches the video and restores the main container.
        assertNull(video.parent)
    }

    // Back key

    @Test
    fun backGoesBackElseAsksToExit() {
        val activity = start()
        val view = webView(activity)
        shadowOf(view).setCanGoBack(true)
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        // With history, the back key goes back one page and is consumed.
        assertEquals(1, shadowOf(view).goBackInvocations)

        shadowOf(view).setCanGoBack(false)
        // Other keys are not consumed.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)))
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        Device.waitFor { activity.supportFragmentManager.fragments.any { it is DialogFragment } }
        val popup = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        // With no history, back opens a dialog fragment, and its downloadCancel button dismisses
        // it while the activity stays open.
        popup.requireView().findViewById<Button>(R.id.downloadCancel).performClick()
        Device.waitFor { activity.supportFragmentManager.fragments.none { it is DialogFragment } }
        assertFalse(activity.isFinishing)

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        Device.waitFor { activity.supportFragmentManager.fragments.any { it is DialogFragment } }
        // Its downloadLatest button confirms the exit and finishes the activity.
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
            .requireView().findViewById<Button>(R.id.downloadLatest).performClick()
        assertTrue(activity.isFinishing)
    }
}
