/*
 * Tests PasswordResetCodeFragment, the Authentication calls and the VideoView screen against an
 * AccountService. Before each test the service holds one player, "27821234567" with password
 * "old-secret", and it is stopped afterwards. ApiRoute.accountUrl points the app's calls at the
 * service. The reset tests show the fragment over a bare AppCompatActivity, type into its fields
 * and click its buttons. They then wait for Popups to stop showing and for the latest AlertDialog
 * to appear. service.codeFor reads the code the service last issued, so tests can type it back in.
 */
package com.evlevel.za

import account.AccountService
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.StateListDrawable
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.aldedex.ralnerel.Device
import com.evlevel.za.apiclasses.Authentication
import com.evlevel.za.classes.Data
import com.evlevel.za.classes.Popups
import com.evlevel.za.models.BiometricResponse
import com.evlevel.za.network.ApiRoute
import com.evlevel.za.ui.views.activities.VideoView
import com.evlevel.za.ui.views.password.PasswordResetCodeFragment
import com.ralnerel.chat.classes.GetContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NativeScreensTest {

    private lateinit var service: AccountService
    private lateinit var activity: AppCompatActivity
    /**
     * Replaced on every showResetDialog call, so the view helpers always read the fragment shown
     * most recently.
     */
    private lateinit var fragment: PasswordResetCodeFragment

    @Before
    fun start() {
        service = AccountService(0)
        // Stored in international form without the leading 0, and added before start.
        service.addPlayer("27821234567", "old-secret")
        service.start()
        // A shared static set for every test; failedCallsHideTheLoaderAndShowTheError points it at
        // a different path.
        ApiRoute.accountUrl = service.baseUrl()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @After
    fun stop() {
        service.stop()
    }

    private fun showResetDialog() {
        // Set before the fragment builds its views; "#FF8800" gains full alpha and becomes
        // 0xFFFF8800, which firstColour later expects.
        Data.activeColor.value = "#FF8800"
        fragment = PasswordResetCodeFragment()
        // show commits the fragment asynchronously, so the view exists only after the wait.
        fragment.show(activity.supportFragmentManager, "reset")
        Device.waitFor { fragment.view != null }
    }

    /**
     * T is inferred at each call site; requireView throws if the fragment has no view.
     */
    private fun <T : View> view(id: Int): T = fragment.requireView().findViewById(id)
    /**
     * performClick returns false when no click listener ran, and check then throws
     * IllegalStateException.
     */
    private fun click(id: Int) = check(view<View>(id).performClick())
    private fun visible(id: Int) = view<View>(id).visibility == View.VISIBLE
    /**
     * The cast requires the latest dialog to be an appcompat AlertDialog, which is why the waits
     * test for it with "is AlertDialog" first.
     */
    private fun latestMessage() = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    private fun firstColour(id: Int): Int {
        // The background must be a StateListDrawable whose first state is a GradientDrawable;
        // otherwise these casts throw.
        val states = (view<View>(id).background as StateListDrawable).constantState as DrawableContainer.DrawableContainerState
        // children[0] is the first state added, and defaultColor is its colour when no state
        // matches.
        return (states.children[0] as GradientDrawable).color!!.defaultColor
    }

    // Password reset screen

    @Test
    fun numberIsCheckedBeforeACodeIsAsked() {
        showResetDialog()
        // Clicked with the number field still empty.
        click(R.id.resetPasswordRequest)
        assertTrue(visible(R.id.resetPasswordMobileNumberError))
        assertEquals(activity.getString(R.string.invalid_mobile), view<TextView>(R.id.resetPasswordMobileNumberError).text.toString())
        view<EditText>(R.id.resetPasswordMobileNumber).setText("12345")
        click(R.id.resetPasswordRequest)
        assertEquals(activity.getString(R.string.invalid_mobile), view<TextView>(R.id.resetPasswordMobileNumberError).text.toString())
        // Neither the empty number nor "12345" reaches the service, so no code exists for the
        // registered player.
        assertEquals(null, service.codeFor("27821234567"))

        click(R.id.resetPasswordHaveCode)
        assertEquals(activity.getString(R.string.invalid_mobile), latestMessage())
        assertTrue(visible(R.id.resetPasswordCodeContainer))

        view<EditText>(R.id.resetPasswordMobileNumber).setText("0821234567")
        // Typing a valid number hides the inline error before any click.
        assertFalse(visible(R.id.resetPasswordMobileNumberError))
        click(R.id.resetPasswordHaveCode)
        assertTrue(visible(R.id.resetPasswordContainer))
        // Both buttons take their fill from Data.activeColor.
        assertEquals(0xFFFF8800.toInt(), firstColour(R.id.resetPasswordRequest))
        assertEquals(0xFFFF8800.toInt(), firstColour(R.id.resetPasswordCodeForgot))
    }

    @Test
    fun codeThenNewPasswordResetsIt() {
        showResetDialog()
        // "0821234567" drops its 0 to give "821234567", and the dialling code then makes
        // "27821234567", the number the service knows.
        view<EditText>(R.id.resetPasswordMobileNumber).setText("0821234567")
        click(R.id.resetPasswordRequest)
        // The dialling code joins the number without its leading 0.
        Device.waitFor { visible(R.id.resetPasswordContainer) }
        assertFalse(Popups.isShowing())
        // Kept so the wait below can tell when the forgot-code click has issued a new code.
        val firstCode = service.codeFor("27821234567")

        click(R.id.resetPasswordCodeForgot)
        Device.waitFor { service.codeFor("27821234567") != firstCode && !Popups.isShowing() }

        val password = view<EditText>(R.id.resetPasswordPassword)
        // Showing the password removes the masking and changes the label to hide; a second click
        // restores both.
        click(R.id.resetPasswordShow)
        assertFalse(password.transformationMethod is PasswordTransformationMethod)
        assertEquals(activity.getString(R.string.sport_password_hide), view<TextView>(R.id.resetPasswordShow).text.toString())
        click(R.id.resetPasswordShow)
        assertTrue(password.transformationMethod is PasswordTransformationMethod)

        view<EditText>(R.id.resetPasswordOtpCode).setText("wrong")
        password.setText("new-secret")
        click(R.id.resetPasswordReset)
        Device.waitFor { !Popups.isShowing() && ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing }
        // The service's own message is shown word for word.
        assertEquals("The code is not valid", latestMessage())

        // Start again through "I have a code", with the number as typed and the code sent.
        click(R.id.resetPasswordClose)
        // A new fragment replaces the field; the old one was closed on the line above.
        showResetDialog()
        view<EditText>(R.id.resetPasswordMobileNumber).setText("0821234567")
        click(R.id.resetPasswordHaveCode)
        view<EditText>(R.id.resetPasswordOtpCode).setText(service.codeFor("27821234567"))
        view<EditText>(R.id.resetPasswordPassword).setText("new-secret")
        click(R.id.resetPasswordReset)
        // Done when the fragment's dialog is gone or hidden.
        Device.waitFor { fragment.dialog == null || !fragment.dialog!!.isShowing }
        assertEquals(activity.getString(R.string.password_reset_success_label), latestMessage())

        var login: String? = null
        val credentials = """{"username":"27821234567","password":"new-secret"}""".toRequestBody("application/json".toMediaType())
        // Logging in with the new password proves the reset reached the service; empty headers are
        // enough for this call.
        Authentication().playerLogin(service.baseUrl(), HashMap(), credentials) { login = it!!.string() }
        Device.waitFor { login != null }
        assertTrue(login!!.contains("\"token\""))
    }

    @Test
    fun unknownNumberShowsTheServicesMessage() {
        showResetDialog()
        // "0831234567" becomes "27831234567", which the service does not know.
        view<EditText>(R.id.resetPasswordMobileNumber).setText("0831234567")
        click(R.id.resetPasswordRequest)
        Device.waitFor { !Popups.isShowing() && ShadowDialog.getLatestDialog() is AlertDialog }
        assertEquals("This mobile number is not registered", latestMessage())
        assertTrue(visible(R.id.resetPasswordCodeContainer))
    }

    @Test
    fun failedCallsHideTheLoaderAndShowTheError() {
        // A path the service does not serve, used for both the code request and the reset call.
        ApiRoute.accountUrl = service.baseUrl() + "api/v1/player/gone/"
        showResetDialog()
        view<EditText>(R.id.resetPasswordMobileNumber).setText("0821234567")
        click(R.id.resetPasswordRequest)
        Device.waitFor { !Popups.isShowing() && ShadowDialog.getLatestDialog() is AlertDialog }
        assertEquals("No such call", latestMessage())

        // Clears the record of the first error dialog, so the next wait cannot be met by that old
        // dialog.
        ShadowDialog.reset()
        click(R.id.resetPasswordHaveCode)
        view<EditText>(R.id.resetPasswordOtpCode).setText("123456")
        view<EditText>(R.id.resetPasswordPassword).setText("new-secret")
        click(R.id.resetPasswordReset)
        Device.waitFor { !Popups.isShowing() && ShadowDialog.getLatestDialog() is AlertDialog }
        assertEquals("No such call", latestMessage())
    }

    // Authentication calls

    @Test
    fun authenticationCallsReachTheAccountService() {
        // GetContext.context is a shared static; it is given the activity before any call here.
        GetContext.context = activity
        val headers = ApiRoute.RequestPasswordResetCode("27821234567").headers
        // HashMap(headers) copies the map, so adding Device-Id leaves headers unchanged for the
        // reset-code call.
        val device = HashMap(headers).apply { put("Device-Id", "phone-1") }
        var isBiometric: BiometricResponse? = null
        Authentication().isBiometricLogin(service.baseUrl(), device) { isBiometric = it }
        Device.waitFor { ShadowDialog.getLatestDialog() != null }
        assertEquals(activity.getString(R.string.login_error), (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // Before any password login for this device, the check shows login_error and isBiometric
        // is still null.
        assertEquals(null, isBiometric)

        // Refused calls answer null.
        var answers = 0
        Authentication().playerBiometricLogin(service.baseUrl(), device) { if (it == null) answers++ }
        Authentication().playerLogin(service.baseUrl() + "api/v1/player/gone/", device, "{}".toRequestBody()) { if (it == null) answers++ }
        // Both calls answer null: the biometric login comes before any password login, and the
        // other login goes to a path the service does not serve.
        Device.waitFor { answers == 2 }

        var code: String? = null
        Authentication().playerPasswordResetCode(service.baseUrl(), headers, "27821234567") { body, _ -> code = body!!.string() }
        Device.waitFor { code != null }
        // Uses the code the service issued to the request just above.
        val reset = ApiRoute.PasswordReset("27821234567", service.codeFor("27821234567"), "new-secret")
        var changed: String? = null
        Authentication().passwordReset(reset.baseUrl, reset.headers, reset.body!!) { body, _ -> changed = body!!.string() }
        Device.waitFor { changed != null }
        assertFalse(changed!!.contains("Payload"))

        var login: String? = null
        val credentials = """{"username":"27821234567","password":"new-secret"}""".toRequestBody("application/json".toMediaType())
        Authentication().playerLogin(service.baseUrl(), device, credentials) { login = it!!.string() }
        Device.waitFor { login != null }
        assertTrue(login!!.contains("\"token\""))

        var biometric: BiometricResponse? = null
        // Asked after the password login that sent Device-Id "phone-1", so biometric login now
        // succeeds where it was refused at first.
        Authentication().playerBiometricLogin(service.baseUrl(), device) { biometric = it }
        Authentication().isBiometricLogin(service.baseUrl(), device) { isBiometric = it }
        Device.waitFor { biometric != null && isBiometric != null }
        assertEquals("27821234567", biometric!!.username)
        assertNotNull(biometric!!.token)
        assertTrue(isBiometric!!.isBiometricLogin)
    }

    // Full-screen video view

    @Test
    fun videoViewShowsTheGivenViewFullScreen() {
        val video = TextView(activity).apply { text = "video" }
        // Set before the screen is built, so it can find the view when it is created.
        VideoView.view = video
        val controller = Robolectric.buildActivity(VideoView::class.java).setup()
        val screen = controller.get()
        assertEquals(screen.findViewById<View>(R.id.mainVideoView), video.parent)
        // Turned, the recreated screen takes the view.
        val turned = controller.recreate().get()
        // A view can have only one parent, so the recreated screen's container must have taken the
        // view from the first one.
        assertEquals(turned.findViewById<View>(R.id.mainVideoView), video.parent)
        @Suppress("DEPRECATION")
        assertTrue(screen.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN != 0)
    }
}
