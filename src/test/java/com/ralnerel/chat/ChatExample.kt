/*
 * Drives the chat flow from start to finish and prints each step. It starts a ChatService that
 * reads its surveys from a file and points ApiClient.baseUrl at it. It then opens
 * ChatExampleActivity and waits for the title to report ready. Next it fills in the start form and
 * waits for SetUserData.chatId. Through the service's controls an agent joins the one open chat,
 * writes and leaves, and each stage is awaited before its text is printed.
 */
package com.ralnerel.chat

import android.view.View
import android.widget.EditText
import android.widget.TextView
import chat.ChatService
import com.aldedex.ralnerel.Device
import com.ralnerel.chat.classes.SetUserData
import com.ralnerel.chat.dialogs.DialogPopup
import com.ralnerel.chat.example.ChatExampleActivity
import com.ralnerel.chat.network.ApiClient
import com.ralnerel.chat.ui.view.chat.ChatFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.nio.file.Path

/**
 * The README's chat example (not a test; surefire runs it only when asked by name): starts the
 * stand-in chat service, opens ChatExampleActivity, requests a chat that an agent answers and
 * leaves, and prints what the chat shows at each step.
 */
@RunWith(RobolectricTestRunner::class)
class ChatExample {

    @Test
    fun run() {
        // A relative path, so it is resolved against the working directory the run starts in.
        val service = ChatService(0, Path.of("stubs/services/chat/surveys.txt"))
        service.start()
        // Set before the activity is built, so its first calls go to this service.
        ApiClient.baseUrl = service.baseUrl()
        val activity = Robolectric.buildActivity(ChatExampleActivity::class.java).setup().get()
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        fun show(line: String) = System.err.println(line)

        // Both the description and the query types are read only after this title appears, and
        // mainModel must be set by then, or the !! throws.
        Device.waitFor { text(R.id.chatMinimize) == "Live chat | Ready" }
        show("title: ${text(R.id.chatMinimize)}")
        show("description: ${text(R.id.chatInitializeDescription)}")
        show("query types: ${ChatFragment.mainModel!!.queryTypeList.value!!.map { it.dropDownValue }}")

        activity.findViewById<EditText>(R.id.chatInitializeName).setText("Sipho")
        activity.findViewById<EditText>(R.id.chatInitializeQueryType).setText("My account")
        // The query type is entered as plain text into its field before start is clicked.
        activity.findViewById<View>(R.id.chatInitializeStart).performClick()
        Device.waitFor { SetUserData.chatId != null }
        show("title: ${text(R.id.chatMinimize)}")

        // single() throws unless exactly one chat is open, which should be the one just requested.
        val chatId = service.openChats().single()
        service.agentJoin(chatId, "thandi")
        service.agentSend(chatId, "Hello Sipho, how can I help?")
        // Given a longer limit than the default, because the agent's message has to come back
        // through the service.
        Device.waitFor(15_000) { ChatFragment.mainModel!!.chatAdapter.currentList.isNotEmpty() }
        show("title: ${text(R.id.chatMinimize)}")
        ChatFragment.mainModel!!.chatAdapter.currentList.forEach { show("${it.messageFrom.nickname}: ${it.messageText}") }

        service.agentLeave(chatId)
        Device.waitFor(15_000) { activity.supportFragmentManager.fragments.any { it is DialogPopup } }
        show("title: ${text(R.id.chatMinimize)}")
        // last() takes the most recently added popup.
        val popup = activity.supportFragmentManager.fragments.filterIsInstance<DialogPopup>().last().requireView()
        show("popup: ${popup.findViewById<TextView>(R.id.dialogTitle).text} ${popup.findViewById<TextView>(R.id.dialogDescription).text}")
        service.stop()
    }
}
