/*
 * Tests SplashActivity's startup version check against an UpdateService that is started before
 * each test and stopped after it. Each test publishes a version for app id "com.evlevel.za", or
 * publishes nothing, and ApiRoute.baseUrl points the activity's check at this service. The
 * outcomes covered are: the same version opens MainActivity, being offline shows the network
 * popup, a newer version downloads and offers to install, and a failed call shows the error popup.
 * Two more tests call PopupDialog and UpdateToLatest directly.
 */
package com.aldedex.ralnerel

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import co.za.ralnerel.android_ralnerel_update.classes.PopupDialog
import co.za.ralnerel.android_ralnerel_update.classes.UpdateToLatest
import co.za.ralnerel.android_ralnerel_update.network.ApiRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import update.UpdateService
import java.io.File
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class StartupTest {

    private lateinit var service: UpdateService
    /**
     * Its content, "new version", is checked after the download to prove that the saved bytes came
     * from the service.
     */
    private lateinit var apk: File

    @Before
    fun startService() {
        service = UpdateService(0)
        service.start()
        // ApiRoute.baseUrl is shared state, so it is set again for every new service before any
        // activity starts its check.
        ApiRoute.baseUrl = service.baseUrl()
        apk = File.createTempFile("ralnerel-", ".apk").apply { writeText("new version") }
        // Online by default; only the offline test turns the network off.
        Device.setOnline(true)
    }

    @After
    fun stopService() {
        service.stop()
    }

    /**
     * lastOrNull gives the most recently added dialog fragment, or null while none has been added.
     */
    private fun dialogFragment(activity: SplashActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()

    /**
     * requireView throws if the dialog's view is not created yet, which is why the tests wait
     * until view is non-null.
     */
    private fun text(dialog: DialogFragment, id: Int) = dialog.requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun sameVersionOpensMainActivityWithTheLaunchExtras() {
        // Equal to the app's own version, so no update is offered.
        service.publish("com.evlevel.za", "2.2", apk)
        val launch = Intent(Device.context, SplashActivity::class.java).putExtra("url", "promotions")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()

        // Peek leaves the intent in place; nextStartedActivity on the next line then removes it.
        Device.waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("promotions", next.getStringExtra("url"))
    }

    @Test
    fun offlineShowsTheNetworkPopupWhoseRetryChecksAgain() {
        Device.setOnline(false)
        service.publish("com.evlevel.za", "2.2", apk)
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        Device.waitFor { dialogFragment(controller.get()) != null }
        // Turned while offline, the screen is recreated and shows its popup again.
        val splash = controller.recreate().get()
        Device.waitFor { dialogFragment(splash)?.view != null }
        val popup = dialogFragment(splash)!!
        // The network popup reuses the update dialog's ids: updateAvailable holds the title,
        // downloadLatest says retry and downloadCancel says exit.
        assertEquals(splash.getString(R.string.network_error_title), text(popup, R.id.updateAvailable))
        assertEquals(splash.getString(R.string.retry_label), text(popup, R.id.downloadLatest))
        assertEquals(splash.getString(R.string.exit_label), text(popup, R.id.downloadCancel))

        // Exit ends the process: caught here, so that the test run goes on.
        System.setSecurityManager(object : SecurityManager() {
            // Left empty so every other check passes, including the later setSecurityManager(null)
            // call that removes this manager.
            override fun checkPermission(permission: Permission) {}
            // Makes System.exit throw instead of exiting, and the message carries the status code.
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            popup.requireView().findViewById<Button>(R.id.downloadCancel).performClick()
            fail("Exit did not end the process")
        } catch (e: SecurityException) {
            // The exit button is expected to exit with status -1.
            assertEquals("exit -1", e.message)
        } finally {
            // Removed in finally so that a failed assertion cannot leave exits blocked for later
            // tests.
            System.setSecurityManager(null)
        }

        // Back online before retry, so the second check reaches the service; the published version
        // is the same one, so MainActivity opens.
        Device.setOnline(true)
        popup.requireView().findViewById<Button>(R.id.downloadLatest).performClick()
        Device.waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun newerVersionDownloadsTheApkAndAsksToInstallIt() {
        // Version 2.3 compares as newer than the app's 2.2, so the update dialog is shown.
        service.publish("com.evlevel.za", "2.3", apk)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        Device.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.findViewById<TextView>(R.id.updateDescription)!!.text.contains("2.3"))

        dialog.findViewById<Button>(R.id.downloadLatest)!!.performClick()
        // Uses the for-result list, because the install screen's result is fed back to the
        // activity through receiveResult.
        Device.waitFor { shadowOf(splash).peekNextStartedActivityForResult() != null }
        val install = shadowOf(splash).nextStartedActivityForResult
        assertEquals(100, install.requestCode)
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.intent.action)
        // The download is saved in the app's external files directory under the published file's
        // name.
        val saved = File(splash.getExternalFilesDir(null), apk.name)
        assertEquals("new version", saved.readText())
        // The next started intent is the install intent itself, which names no component, so
        // MainActivity has not been started yet.
        assertEquals(null, shadowOf(splash).nextStartedActivity.component) // MainActivity waits

        // A cancelled install hides the dialog, and the app goes on to MainActivity.
        shadowOf(splash).receiveResult(install.intent, Activity.RESULT_CANCELED, null)
        assertFalse(dialog.isShowing)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // After starting MainActivity the splash screen finishes, so there is no way back to it.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun failedCallShowsTheErrorPopup() {
        // Nothing is published for this app id, so the service answers 404.
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        Device.waitFor { dialogFragment(controller.get()) != null }
        // A recreated screen gets the popup back with its error code, and checks again.
        val splash = controller.recreate().get()
        // A lambda, so every call reads the fragments again; filtering on view != null counts only
        // popups whose views exist after the recreate.
        val popups = { splash.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().filter { it.view != null } }
        // Two popups: the restored one and the one raised by the fresh check.
        Device.waitFor { popups().size == 2 }
        popups().forEach { assertTrue(text(it, R.id.updateDescription).endsWith("Error code: 404")) }
        // A failed check must not go on to MainActivity.
        assertEquals(null, shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun libraryNetworkDialogShowsTheNetworkError() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Called directly on a MainActivity, with no splash screen involved.
        PopupDialog().networkDialog(main)
        Device.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(main.getString(R.string.network_error_title), dialog.findViewById<TextView>(R.id.updateAvailable)!!.text)
        assertEquals(main.getString(R.string.network_error_description), dialog.findViewById<TextView>(R.id.updateDescription)!!.text)
    }

    @Test
    fun versionsCompareByNumberPerPart() {
        // Parts compare as numbers: 10 > 9, whereas "2.10" would sort before "2.9" as text. In "3"
        // against "2.9.9", the first part, 3 > 2, settles it. Equal versions are not newer, and in
        // "2.1.9" against "2.2" the second part, 1 < 2, settles it.
        assertTrue(UpdateToLatest.isNewer("2.10", "2.9"))
        assertTrue(UpdateToLatest.isNewer("3", "2.9.9"))
        assertFalse(UpdateToLatest.isNewer("2.2", "2.2"))
        assertFalse(UpdateToLatest.isNewer("2.1.9", "2.2"))
    }
}
