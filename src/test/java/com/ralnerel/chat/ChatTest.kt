/*
 * Runs the example activity end to end against a local ChatService that each test starts from a
 * survey file, with ApiClient pointed at it. The service plays the agent (join, typing, messages,
 * notices, files, leaving) and reports what it received: open chats, transcripts and survey
 * answers. The tests then check the screen, the library's statics and those reports. The order is
 * fixed: startService resets the statics, open waits for the ready title, and requestChat or
 * activeChat build on it. stopService ends the chat before the service goes down.
 */
package com.ralnerel.chat

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import chat.ChatService
import com.aldedex.ralnerel.Device
import com.ralnerel.chat.classes.Data
import com.ralnerel.chat.classes.GetContext
import com.ralnerel.chat.classes.SetUserData
import com.ralnerel.chat.dialogs.BottomSelectDialog
import com.ralnerel.chat.dialogs.DialogPopup
import com.ralnerel.chat.dialogs.SurveyDialog
import com.ralnerel.chat.example.ChatExampleActivity
import com.ralnerel.chat.network.ApiCallback
import com.ralnerel.chat.network.ApiClient
import com.ralnerel.chat.ui.adapters.SurveyAdapter
import com.ralnerel.chat.ui.adapters.SurveyAdapterChild
import com.ralnerel.chat.ui.view.chat.ChatFragment
import com.ralnerel.chat.ui.view.chat.ChatState
import com.ralnerel.chat.ui.view.chat.ChatViewModel
import com.ralnerel.chat.utils.BindingUtils
import com.ralnerel.chat.utils.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files
import java.nio.file.Path

@RunWith(RobolectricTestRunner::class)
class ChatTest {

    private lateinit var service: ChatService
    private lateinit var activity: ChatExampleActivity

    @Before
    fun startService() {
        // The path is relative to the working directory. The file's pre-survey questions supply
        // the query types that the opening test expects.
        start(Path.of("stubs/services/chat/surveys.txt"))
    }

    private fun start(surveys: Path) {
        // Port 0 takes any free port; baseUrl then reads the one given.
        service = ChatService(0, surveys)
        service.start()
        ApiClient.baseUrl = service.baseUrl()
        // The library keeps its state in statics, which outlive one test's activity.
        Utils.hasInitialized = false
        Utils.isHidden = false
        GetContext.context = null
        Data.chatKey = null
        Data.chatAgent = ""
        SetUserData.userId = null
        SetUserData.chatId = null
        SetUserData.alias = null
        SetUserData.secureKey = null
        ApiCallback.hasPopup = false
        ChatViewModel.chatHiddenCount = 0
        // Cleared so the file test's count of four attachments starts from zero.
        BindingUtils.attachmentsPath.clear()
    }

    @After
    fun stopService() {
        // Stops the refresh timer; answers that come late find no activity and show nothing.
        ChatFragment.mainModel?.handleEndChat()
        GetContext.context = null
        // Waits briefly after stopping, then drains the main looper, so results posted by calls
        // still running are handled now, with no context, and not in the next test.
        service.stop()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun open(): ChatExampleActivity {
        // setup() takes the activity through create, start and resume. The Ready title is awaited
        // because the opening test finds the key and query types loaded at that point.
        activity = Robolectric.buildActivity(ChatExampleActivity::class.java).setup().get()
        Device.waitFor { title() == "Live chat | Ready" }
        return activity
    }

    /**
     * The minimize view also carries the header title text that the tests read.
     */
    private fun title() = activity.findViewById<TextView>(R.id.chatMinimize).text.toString()
    private fun <T : View> view(id: Int): T = activity.findViewById(id)
    private fun visible(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE
    /**
     * performClick returns false when the view has no click listener, so check fails the test on a
     * dead button.
     */
    private fun click(id: Int) = check(activity.findViewById<View>(id).performClick())
    private fun type(id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)
    /**
     * The newest DialogPopup, or null while none is shown.
     */
    private fun popup() = activity.supportFragmentManager.fragments.filterIsInstance<DialogPopup>().lastOrNull()
    private fun popupText(id: Int) = popup()!!.requireView().findViewById<TextView>(id)

    /** The row views of a list, laid out as the screen would. */
    private fun rows(list: RecyclerView): List<View> {
        // A fixed 1080 by 5000 frame leaves room for every row these tests create. A child index
        // then matches its item position, where a smaller frame would leave rows unbound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 5000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun pickQueryType(index: Int) {
        click(R.id.chatInitializeQueryType)
        // The sheet appears after the click, so it is awaited by its tag before its list is read.
        Device.waitFor { activity.supportFragmentManager.findFragmentByTag("BottomSelectDialog") != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("BottomSelectDialog") as BottomSelectDialog
        rows(sheet.dialog!!.findViewById(R.id.dropDownItems))[index].findViewById<View>(R.id.dropDownItem).performClick()
        // Waits for the sheet to close so later clicks reach the activity, not the sheet.
        Device.waitFor { activity.supportFragmentManager.findFragmentByTag("BottomSelectDialog") == null }
    }

    /** Fills the form, starts a chat and, once the app holds the service's answer, returns its id. */
    private fun requestChat(): String {
        // A name plus a query type passes the form. The form test shows that a mobile number can
        // stand in for the name.
        type(R.id.chatInitializeName, "Sipho")
        pickQueryType(0)
        click(R.id.chatInitializeStart)
        // A stored chat id means the service's answer has been handled. single() then fails unless
        // the service holds exactly one open chat.
        Device.waitFor { SetUserData.chatId != null }
        return service.openChats().single()
    }

    private fun activeChat(): String {
        // Opens only when no activity exists yet, so a test that has already opened and reloaded
        // the chat keeps its activity.
        if (!::activity.isInitialized) open()
        val chatId = requestChat()
        // The agent joins as thandi, yet the title expects Thandi: the app capitalises the name.
        // The longer wait covers a join seen only on a later refresh.
        service.agentJoin(chatId, "thandi")
        Device.waitFor(15_000) { title() == "Agent | Thandi" }
        return chatId
    }

    // Opening

    @Test
    fun openingFetchesAKeyAndTheQueryTypes() {
        open()
        assertTrue(visible(R.id.chatInitialize))
        assertEquals(listOf("Deposits and withdrawals", "Bets and results", "My account"),
            ChatFragment.mainModel!!.queryTypeList.value!!.map { it.dropDownValue })
    }

    @Test
    fun withoutPreSurveyQuestionsTheQueryTypeIsGeneral() {
        service.stop()
        // A file holding only a comment line gives no pre-survey questions. Restarting through
        // start also resets the statics and points ApiClient at the new port.
        start(Files.writeString(Files.createTempFile("surveys", ".txt"), "# none\n"))
        open()
        assertEquals(listOf("General query"), ChatFragment.mainModel!!.queryTypeList.value!!.map { it.dropDownValue })
    }

    // Request form

    @Test
    fun requestFormChecksItsFieldsThenRequestsUntilCancelled() {
        open()
        click(R.id.chatInitializeStart)
        // Three refusals in turn: nothing filled, a name without a query type, then a query type
        // with the name emptied and no mobile number.
        assertEquals(activity.getString(R.string.initiate_chat_error), view<TextView>(R.id.chatInitializeError).text.toString())
        type(R.id.chatInitializeName, "Sipho")
        click(R.id.chatInitializeStart)
        assertEquals(activity.getString(R.string.initiate_chat_query_error), view<TextView>(R.id.chatInitializeError).text.toString())
        type(R.id.chatInitializeName, "")
        pickQueryType(1)
        assertEquals("Bets and results", view<EditText>(R.id.chatInitializeQueryType).text.toString())
        click(R.id.chatInitializeStart)
        assertEquals(activity.getString(R.string.initiate_chat_fields_error), view<TextView>(R.id.chatInitializeError).text.toString())

        type(R.id.chatInitializeMobileNumber, "0821234567")
        // Typing into a field clears the shown error.
        assertFalse(visible(R.id.chatInitializeError))
        click(R.id.chatInitializeStart)
        // Cancel once the app has handled the service's answer (the session ids it stores).
        Device.waitFor { SetUserData.chatId != null && visible(R.id.chat_requesting) }
        assertEquals(1, service.openChats().size)
        // Requesting shows both in the title and as one open chat on the service.
        assertEquals("Live chat | Requesting…", title())

        click(R.id.chatRequestCancel)
        // Cancelling closes the chat on the service and brings the form back with the Ready title.
        Device.waitFor { service.openChats().isEmpty() && visible(R.id.chatInitialize) }
        assertEquals("Live chat | Ready", title())
    }

    // Active chat

    @Test
    fun activeChatCarriesMessagesBothWays() {
        val chatId = activeChat()
        assertTrue(visible(R.id.chatRequested))

        type(R.id.chatActiveTypeMessage, "Hi")
        // The typed text reaches the service as client typing before anything is sent.
        Device.waitFor { service.clientTyping(chatId) }
        click(R.id.chatActiveSend)
        Device.waitFor { ChatFragment.mainModel!!.chatAdapter.currentList.size == 1 }
        val list = view<RecyclerView>(R.id.chatActiveData)
        val sent = rows(list)[0].findViewById<TextView>(R.id.chatMessageOutgoing)
        assertEquals("Hi", sent.text.toString())
        // One tick when sent, two once a refresh has brought it back from the service.
        Device.waitFor(15_000) { ChatFragment.mainModel!!.chatAdapter.currentList[0].hasDelivered }
        val time = rows(list)[0].findViewById<TextView>(R.id.chatMessageOutgoingTime)
        // Index 2 of the relative drawables is the end one. createdFromResId tells which resource
        // drew the tick.
        assertEquals(R.drawable.ic_checkmark_chat, shadowOf(time.compoundDrawablesRelative[2]).createdFromResId)

        // The client's own typing entry, ahead of the agent's, is dropped and the agent's still read.
        type(R.id.chatActiveTypeMessage, "And")
        Device.waitFor { service.clientTyping(chatId) }
        service.agentTyping(chatId)
        Device.waitFor(15_000) { title() == "Agent | Thandi is typing…" }
        service.agentSend(chatId, "How can I help?")
        service.notice(chatId, "Thandi is reading your message")
        // The notice goes to the input's hint, not the list, which is why two items are expected:
        // the client's message and the agent's reply.
        Device.waitFor(15_000) { title() == "Agent | Thandi" && ChatFragment.mainModel!!.chatAdapter.currentList.size == 2 }
        assertEquals("How can I help?", rows(list)[1].findViewById<TextView>(R.id.chatMessageIncoming).text.toString())
        assertEquals("Thandi is reading your message", view<EditText>(R.id.chatActiveTypeMessage).hint.toString())
    }

    @Test
    fun hiddenChatCountsOnTheBadgeAndNotifiesInTheBackground() {
        val chatId = activeChat()
        // Minimizing sets the hidden flag; while hidden, incoming messages are counted on the
        // activity's badge.
        click(R.id.chatMinimize)
        assertTrue(Utils.isHidden)
        service.agentSend(chatId, "Are you there?")
        Device.waitFor(15_000) { activity.badge.visibility == View.VISIBLE }
        assertEquals("1", activity.badge.text.toString())

        // Loading the chat again clears the hidden flag and the badge.
        Utils(activity).loadChat(ChatFragment())
        assertFalse(Utils.isHidden)
        assertEquals(View.GONE, activity.badge.visibility)

        val manager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Marks the app's only process as cached, so it reads as in the background. The next agent
        // message then yields a notification carrying its text.
        shadowOf(manager).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply {
            processName = activity.packageName
            pkgList = arrayOf(activity.packageName)
            importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        }))
        service.agentSend(chatId, "I am still here")
        val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java))
        Device.waitFor(15_000) { notifications.allNotifications.isNotEmpty() }
        assertEquals("I am still here", shadowOf(notifications.allNotifications[0]).contentText)
    }

    // Files

    @Test
    fun photosAreSentAndAttachmentsDownloaded() {
        val chatId = activeChat()
        click(R.id.chatActiveCamera)
        val asked = shadowOf(activity).lastRequestedPermission
        // The camera is the third of the three permissions asked for. The other two, the storage
        // ones, are granted with it below.
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[2])

        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The answer reaches the chat, which opens the picker: the gallery, with documents beside it.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(3))
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        // The picker carries extra initial intents, the first of them a GET_CONTENT for documents.
        assertEquals(Intent.ACTION_GET_CONTENT, (picker.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!![0] as Intent).action)
        // Four camera results, each a 200 by 200 bitmap in the data extra, as a camera thumbnail
        // comes back.
        repeat(4) {
            click(R.id.chatActiveCamera)
            val camera = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK,
                Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)))
        }
        // The service takes three files a chat; the fourth gets the file popup.
        Device.waitFor { popup() != null }
        assertEquals(activity.getString(R.string.file_support_title), popupText(R.id.dialogTitle).text.toString())
        // Counts the FileUploaded entries the service logged for this chat.
        assertEquals(3, service.transcript(chatId).count { it.contains("FileUploaded") })

        service.agentSendFile(chatId, "terms.pdf", "the terms".toByteArray())
        // Four items: three sent photos plus the agent's file.
        Device.waitFor(15_000) { ChatFragment.mainModel!!.chatAdapter.currentList.size == 4 }
        val list = view<RecyclerView>(R.id.chatActiveData)
        assertTrue(rows(list)[0].findViewById<View>(R.id.chatImageOutgoingContainer).visibility == View.VISIBLE)
        assertEquals("terms.pdf", rows(list)[3].findViewById<TextView>(R.id.chatMessageIncoming).text.toString())
        // Four local paths, one per photo and one for the downloaded file. The file is matched by
        // name and its bytes read back.
        Device.waitFor { BindingUtils.attachmentsPath.size == 4 }
        assertEquals("the terms", BindingUtils.attachmentsPath.values.map { File(it) }.single { it.name == "terms.pdf" }.readText())
    }

    // Ending

    @Test
    fun closingDependsOnTheState() {
        open()
        click(R.id.chatClose)
        // With no chat running, closing just hides the fragment.
        Device.waitFor { activity.supportFragmentManager.fragments.single { it is ChatFragment }.isHidden }

        // Loads the chat again so the rest of the test has a visible fragment to run an active
        // chat in.
        Utils(activity).loadChat(ChatFragment())
        val chatId = activeChat()
        click(R.id.chatClose)
        Device.waitFor { popup() != null }
        // During an active chat, closing first asks through a popup. Its primary button ends the
        // chat on both sides.
        assertEquals(activity.getString(R.string.have_a_minute), popupText(R.id.dialogTitle).text.toString())
        assertTrue(popupText(R.id.dialogPrimary).visibility == View.VISIBLE)
        popupText(R.id.dialogPrimary).performClick()
        Device.waitFor { service.openChats().isEmpty() && ChatFragment.mainModel!!.chatState.value == ChatState.Ended }
        // The service's last transcript entry records the client leaving.
        assertTrue(service.transcript(chatId).last().contains("ParticipantLeft"))
    }

    @Test
    fun agentLeavingAsksForFeedback() {
        val chatId = activeChat()
        service.agentLeave(chatId)
        Device.waitFor(15_000) { popup() != null }
        // The agent leaving changes the title. The popup shows no primary button, only an OK
        // cancel and, as the survey test uses, a secondary one.
        assertEquals("Thandi has left the chat", title())
        assertEquals(View.GONE, popupText(R.id.dialogPrimary).visibility)
        assertEquals(activity.getString(R.string.ok), popupText(R.id.dialogCancel).text.toString())
    }

    @Test
    fun failedCallShowsTheErrorPopupAndEndsTheChat() {
        activeChat()
        // Stopping the service mid-chat makes the next call fail. The error popup appears and the
        // chat reaches Ended.
        service.stop()
        Device.waitFor(15_000) { popup() != null }
        assertEquals(activity.getString(R.string.post_survey_error_title), popupText(R.id.dialogTitle).text.toString())
        assertEquals("Server not Responding", popupText(R.id.dialogDescription).text.toString())
        Device.waitFor { ChatFragment.mainModel!!.chatState.value == ChatState.Ended }
    }

    // Post-chat survey

    @Test
    fun surveyAnswersAreSubmittedAndThanked() {
        val chatId = activeChat()
        service.agentLeave(chatId)
        Device.waitFor(15_000) { popup() != null }
        // The leave popup's secondary button opens the post-chat survey.
        popupText(R.id.dialogSecondary).performClick()
        Device.waitFor { activity.supportFragmentManager.findFragmentByTag(SurveyDialog.TAG) != null }
        val survey = activity.supportFragmentManager.findFragmentByTag(SurveyDialog.TAG) as DialogFragment
        val questions = survey.requireView().findViewById<RecyclerView>(R.id.surveyQuestionsList)
        // The survey file gives two questions, a faces one and a numbers one. The first rows shown
        // are their views.
        Device.waitFor { questions.adapter!!.itemCount == 2 }
        val (faces, numbers) = rows(questions)
        assertEquals(View.VISIBLE, faces.findViewById<View>(R.id.surveyFacesContainer).visibility)
        // The fourth face is submitted as 4. The numbers row at index 1, via its num1 view, is
        // submitted as 2.
        faces.findViewById<View>(R.id.rating_four).performClick()
        rows(numbers.findViewById(R.id.surveyNumbersView))[1].findViewById<View>(R.id.num1).performClick()
        numbers.findViewById<EditText>(R.id.surveyMessage).setText("Quick and friendly")

        // Bound again, the numbers row keeps its answer; the faces row, reused for that question,
        // shows none of its own faces chosen.
        val adapter = questions.adapter as SurveyAdapter
        // Binding the numbers row again to its own question keeps index 1 selected.
        adapter.onBindViewHolder(questions.getChildViewHolder(numbers) as SurveyAdapter.QuestionsViewHolder, 1)
        assertEquals(1, (numbers.findViewById<RecyclerView>(R.id.surveyNumbersView).adapter as SurveyAdapterChild).selectedItem)
        // A faces holder bound to the numbers question shows its fourth face in the plain #333333
        // tint, not chosen. It is then bound back to position 0.
        adapter.onBindViewHolder(questions.getChildViewHolder(faces) as SurveyAdapter.QuestionsViewHolder, 1)
        assertEquals(PorterDuffColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.SRC_IN), faces.findViewById<ImageView>(R.id.rating_four).colorFilter)
        adapter.onBindViewHolder(questions.getChildViewHolder(faces) as SurveyAdapter.QuestionsViewHolder, 0)
        // A row bound before the rows above it.
        SurveyAdapter(MutableLiveData(arrayListOf())).apply { submitList(adapter.currentList) }
            .run { onBindViewHolder(onCreateViewHolder(questions, 0), 1) }

        survey.requireView().findViewById<Button>(R.id.surveySubmit).performClick()
        Device.waitFor { popup() != null && service.surveyAnswers().isNotEmpty() }
        // Submitting shows the feedback popup, and the service stores a single answer.
        assertEquals(activity.getString(R.string.post_feedback_title), popupText(R.id.dialogTitle).text.toString())
        val answer = service.surveyAnswers().single()
        // The answer holds both selections, the typed message and the agent's name as shown.
        assertTrue(answer, answer.contains("\"userSelection\":\"4\"") && answer.contains("\"userSelection\":\"2\"")
            && answer.contains("Quick and friendly") && answer.contains("\"chatAgent\":\"Thandi\""))
    }
}
