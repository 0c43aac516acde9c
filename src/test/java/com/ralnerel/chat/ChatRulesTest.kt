/*
 * Tests three sets of the chat library's rules under Robolectric, with no chat service running.
 * The first set is how the view model turns a status code into a chat state, an error and a
 * screen, for each starting state. The second is which headers and bodies the API routes carry.
 * The third is how a time is shown on a text view and which file names count as images. The
 * status-code rule is private, so the helper calls it by reflection on a freshly built model.
 */
package com.ralnerel.chat

import android.os.Looper
import androidx.appcompat.widget.AppCompatTextView
import com.ralnerel.chat.classes.Data
import com.ralnerel.chat.classes.GetContext
import com.ralnerel.chat.network.ApiClient
import com.ralnerel.chat.network.ApiRoute
import com.ralnerel.chat.ui.view.chat.ChatError
import com.ralnerel.chat.ui.view.chat.ChatState
import com.ralnerel.chat.ui.view.chat.ChatViewModel
import com.ralnerel.chat.ui.view.chat.ShowScreen
import com.ralnerel.chat.utils.BindingUtils
import com.ralnerel.chat.utils.setTime
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ChatRulesTest {

    /** Runs the view model's status-code rule in the given state and answers what it posted. */
    private fun statusCode(code: Int, state: ChatState): Triple<ChatState?, ChatError?, ShowScreen?> {
        // Nothing answers on localhost port 1, so any call the new model makes fails without
        // reaching a service.
        ApiClient.baseUrl = "http://localhost:1/"
        GetContext.context = null // no activity: the failed key call shows no popup
        val model = ChatViewModel()
        // Runs what the constructor posted to the main looper before the values are reset, so a
        // late post cannot overwrite the state set next.
        shadowOf(Looper.getMainLooper()).idle()
        // Clears the screen, so a null screen in the answer means the rule posted none.
        model.showScreenPost.value = null
        model.chatStatePost.value = state
        // The parameter is an Int?, which compiles to a boxed Integer; getDeclaredMethod needs
        // exact types, so Int::class.java, the primitive, would not match.
        val handle = ChatViewModel::class.java.getDeclaredMethod("handleStatusCode", Int::class.javaObjectType, com.ralnerel.chat.models.ChatRequestResponse::class.java)
        handle.isAccessible = true
        // A null response means these outcomes rest on the code and the state alone.
        handle.invoke(model, code, null)
        // Lets the posted values reach the observed LiveData before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        return Triple(model.chatState.value, model.chatError.value, model.showScreen.value)
    }

    @Test
    fun statusCodesPerState() {
        // Code 1 sends a chat that is still being requested back to the form with a retryable
        // error. Once an agent is active, it only ends the chat.
        assertEquals(Triple(ChatState.CanRequestChat, ChatError.RequestErrorRetry, ShowScreen.HomeScreen), statusCode(1, ChatState.Requesting))
        assertEquals(Triple(ChatState.CanRequestChat, ChatError.RequestErrorRetry, ShowScreen.HomeScreen), statusCode(1, ChatState.Requested))
        assertEquals(Triple(ChatState.Ended, null, null), statusCode(1, ChatState.AgentActive))
        // Code 2 while waiting gives the plain, non-retry error. In CanRequestChat it changes
        // nothing, and code 7 leaves Requested as it was.
        assertEquals(Triple(ChatState.CanRequestChat, ChatError.RequestError, ShowScreen.HomeScreen), statusCode(2, ChatState.WaitingForAgent))
        assertEquals(Triple(ChatState.Ended, null, null), statusCode(2, ChatState.AgentActive))
        assertEquals(Triple(ChatState.CanRequestChat, null, null), statusCode(2, ChatState.CanRequestChat))
        assertEquals(Triple(ChatState.Requested, null, null), statusCode(7, ChatState.Requested))
    }

    @Test
    fun routesCarryTheirHeadersAndBodies() {
        Data.chatKey = "key-1"
        // The key route sends no API-Key header, even with Data.chatKey set.
        assertEquals(mapOf("Accept" to "application/json", "Content-Type" to "application/json", "Referer" to "http://app-android"), ApiRoute.ChatKey.headers)
        assertNull(ApiRoute.ChatKey.body)
        val refresh = ApiRoute.ChatRefresh("key-1", "u", "c", "a", "s")
        assertEquals(mapOf("API-Key" to "key-1", "Origin" to "http://app-android"), refresh.headers)
        // Writing the body into an okio Buffer gives the bytes as they would go out, here the JSON
        // text.
        val json = Buffer().also { refresh.body!!.writeTo(it) }.readUtf8()
        // The constructor's arguments appear in the same order as JSON fields after chatKey.
        assertEquals("""{"chatKey":"key-1","userId":"u","chatId":"c","alias":"a","secureKey":"s"}""", json)

        // The temporary file ends in .jpeg while the name given is photo.jpg. The form must carry
        // both: the given name as the fileName part, and the file's own name as the file part's
        // filename.
        val file = File.createTempFile("photo", ".jpeg").apply { writeText("jpeg") }
        val upload = ApiRoute.ChatUploadFile("key-1", "c", "u", "s", "a", file, "photo.jpg")
        val form = Buffer().also { upload.body!!.writeTo(it) }.readUtf8()
        assertTrue(form.contains("name=\"fileName\"") && form.contains("photo.jpg") && form.contains("filename=\"${file.name}\""))
    }

    @Test
    fun timesAndImageNames() {
        val view = AppCompatTextView(RuntimeEnvironment.getApplication())
        // The value is read as an instant, not a duration. 3,723,000 ms is 01:02:03 UTC and shows
        // 03:02, and 23 h shows 01:00, so the text is hours and minutes two hours ahead of UTC,
        // wrapping past midnight.
        setTime(view, 3_723_000L)
        assertEquals("03:02", view.text.toString())
        setTime(view, 23L * 3_600_000L)
        assertEquals("01:00", view.text.toString())

        // The check ignores case and looks only at the last extension, so my.holiday.jpg counts as
        // an image.
        assertTrue(BindingUtils().isImageExtension("photo.png"))
        assertTrue(BindingUtils().isImageExtension("photo.PNG"))
        assertTrue(BindingUtils().isImageExtension("my.holiday.jpg"))
        assertFalse(BindingUtils().isImageExtension("terms.pdf"))
    }
}
