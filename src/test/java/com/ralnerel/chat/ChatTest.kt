package com.ralnerel.chat

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import chat.ChatService
import com.aldedex.ralnerel.Device
import com.ralnerel.chat.classes.Data
import com.ralnerel.chat.classes.GetContext
import com.ralnerel.chat.classes.SetUserData
import com.ralnerel.chat.example.ChatExampleActivity
import com.ralnerel.chat.network.ApiCallback
import com.ralnerel.chat.network.ApiClient
import com.ralnerel.chat.ui.view.chat.ChatFragment
import com.ralnerel.chat.ui.view.chat.ChatViewModel
import com.ralnerel.chat.utils.BindingUtils
import com.ralnerel.chat.utils.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.nio.file.Path

@RunWith(RobolectricTestRunner::class)
class ChatTest {

    private lateinit var service: ChatService

    @Before
    fun startService() {
        start(Path.of("stubs/services/chat/surveys.txt"))
    }

    private fun start(surveys: Path) {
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
        BindingUtils.attachmentsPath.clear()
    }

    @After
    fun stopService() {
        ChatFragment.mainModel?.handleEndChat()
        service.stop()
    }

    private fun open(): ChatExampleActivity {
        val activity = Robolectric.buildActivity(ChatExampleActivity::class.java).setup().get()
        Device.waitFor { title(activity) == "Live chat | Ready" }
        return activity
    }

    private fun title(activity: ChatExampleActivity) = activity.findViewById<TextView>(R.id.chatMinimize)?.text.toString()

    @Test
    fun openingFetchesAKeyAndTheQueryTypes() {
        val activity = open()
        assertEquals(3, ChatFragment.mainModel!!.queryTypeList.value!!.size)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.chatInitialize).visibility)
    }
}
