/*
 * Runs Robolectric tests of push messages reaching a started MainActivity. Each test builds an
 * intent shaped like the broadcast Google Play services sends and passes it through the messaging
 * library's broadcast processor. The test then starts the service that the processor queued and
 * waits until that service stops itself. After that it checks the dialog left behind or the stored
 * token. startApp runs before every test, so main exists and its web view has begun loading before
 * anything is delivered. message builds the intents, deliver pushes them through the service, and
 * shownPopup and text read the popup's views.
 */
package com.aldedex.ralnerel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.aldedex.ralnerel.pushService.MyFirebaseMessagingService
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PushTest {

    /**
     * Replaced before every test by startApp, so no state carries over between tests through the
     * activity.
     */
    private lateinit var main: MainActivity

    @Before
    fun startApp() {
        // Android creates the providers of the manifest at start; Robolectric leaves that to us.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.evlevel.za.com.squareup.picasso")
        // Set before the activity is built, because setup() runs create, start and resume in one
        // go.
        Device.setOnline(true)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The startup load must be recorded first; otherwise it could land after a test's own load
        // and overwrite lastLoadedUrl.
        Device.waitFor { shadowOf(main.findViewById<WebView>(R.id.mainView)).lastLoadedUrl != null }
    }

    /** A notification's fields plus data, as Google Play services broadcasts them to the app. */
    private fun message(title: String?, body: String, image: String? = null, url: String? = null): Intent {
        // dataOnlyMessageShowsNothing builds its intent without this extra and without any of the
        // notification keys.
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("gcm.n.e", "1")
        // A null title leaves the key out entirely instead of sending an empty string, and the
        // second test relies on that to see the app name.
        title?.let { intent.putExtra("gcm.n.title", it) }
        intent.putExtra("gcm.n.body", body)
        image?.let { intent.putExtra("gcm.n.image", it) }
        // putExtra returns the same intent, so both branches return it. The url, for example
        // "sport/live", travels as a plain data extra, not as a notification key.
        return url?.let { intent.putExtra("url", it) } ?: intent
    }

    /**
     * Delivers an intent the way the messaging package's receiver does (high priority): its
     * processor queues it and starts the service that the manifest gives for MESSAGING_EVENT,
     * whose start command hands it to handleIntent; this returns once the service has handled it.
     */
    private fun deliver(intent: Intent) {
        // process returns a Task, and waiting for isComplete makes sure the start request is
        // recorded before the shadow application is asked for it.
        val started = FcmBroadcastProcessor(main).process(intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND))
        Device.waitFor { started.isComplete }
        // Robolectric does not run started services; it only records their intents, and
        // nextStartedService takes the oldest one off that record.
        val event = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        // Fails early if the manifest sends the messaging event to some other service.
        assertEquals(MyFirebaseMessagingService::class.java.name, event.component?.className)
        // Passing the recorded intent to buildService means onStartCommand, called with flags 0
        // and start id 1, receives the queued event.
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java, event).create().startCommand(0, 1).get()
        // isStoppedBySelf turns true once the service calls stopSelf, so the tests can assert
        // right after deliver returns.
        Device.waitFor { shadowOf(service).isStoppedBySelf }
    }

    /**
     * Returns the decor view so that findViewById reaches the popup's child views; the !! holds
     * because a shown dialog has a window.
     */
    private fun shownPopup(): View {
        Device.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog().window!!.decorView
    }

    /**
     * Converts to String so assertEquals compares against string literals rather than CharSequence
     * instances.
     */
    private fun text(popup: View, id: Int) = popup.findViewById<TextView>(id).text.toString()

    @Test
    fun notificationWithAUrlShowsThePopupWhoseOpenLinkLoadsIt() {
        // Sets all four parts; the url is relative and is expected to be joined onto the site's
        // base address once the link is opened.
        deliver(message("Big match", "Kick-off at 8", "https://img.example/ball.png", "sport/live"))
        val popup = shownPopup()
        assertEquals("Big match", text(popup, R.id.notification_title))
        assertEquals("Kick-off at 8", text(popup, R.id.notification_body))
        assertEquals(View.VISIBLE, popup.findViewById<View>(R.id.notification_image).visibility)

        popup.findViewById<Button>(R.id.notification_open_link).performClick()
        Device.waitFor { shadowOf(main.findViewById<WebView>(R.id.mainView)).lastLoadedUrl == "https://ralnerel.co.za/sport/live" }
        // Opening the link also dismisses the popup.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun notificationWithoutTitleUrlOrImageShowsTheAppNameAndCloses() {
        deliver(message(null, "Hello"))
        val popup = shownPopup()
        // With no title sent, the popup falls back to the app_name string.
        assertEquals(main.getString(R.string.app_name), text(popup, R.id.notification_title))
        // GONE rather than INVISIBLE, so the hidden link and image take up no space in the layout.
        assertEquals(View.GONE, popup.findViewById<View>(R.id.notification_open_link).visibility)
        assertEquals(View.GONE, popup.findViewById<View>(R.id.notification_image).visibility)

        popup.findViewById<Button>(R.id.notification_close).performClick()
        // Checked with no wait, so the close button is expected to dismiss the popup
        // synchronously.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun dataOnlyMessageShowsNothing() {
        // Carries only a url extra, with no notification keys; deliver has already waited for the
        // service to stop, so no dialog can still be on its way.
        deliver(Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("url", "promo"))
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun newTokenIsStoredAndBroadcast() {
        var broadcast: String? = null
        LocalBroadcastManager.getInstance(main).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                broadcast = intent.getStringExtra("token")
            }
        }, IntentFilter("registrationComplete"))

        // Uses the same deliver path with the new-token action, so the token reaches the service
        // the same way a message does.
        deliver(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-1"))
        // Read with no wait: the token must already be saved under "regId" in "ah_firebase" when
        // the service stops.
        assertEquals("token-1", main.getSharedPreferences("ah_firebase", 0).getString("regId", null))
        // Waited on because LocalBroadcastManager.sendBroadcast hands receivers the intent later,
        // on the main looper.
        Device.waitFor { broadcast == "token-1" }
    }
}
