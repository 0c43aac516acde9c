/*
 * Builds the screen in code, a vertical layout with a hidden badge above a full-size frame, and
 * then registers the chat's request data before loadChat runs. The frame's generated id and the
 * badge both travel inside that request data, so the chat reaches them only through it. The colour
 * is passed as LiveData holding a "#RRGGBB" string.
 */
package com.ralnerel.chat.example

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import com.ralnerel.chat.models.ChatRequestData
import com.ralnerel.chat.models.ChatRequestDataObject
import com.ralnerel.chat.ui.view.chat.ChatFragment
import com.ralnerel.chat.utils.Utils

/**
 * The caller's part of the live chat: a container for the chat, a badge for messages that arrive
 * while it is hidden, the request data, and loadChat.
 */
class ChatExampleActivity : AppCompatActivity() {

    lateinit var badge: AppCompatTextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // generateViewId gives the frame an id unique among this app's views, and that id is what
        // the request data carries below.
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        // The badge starts GONE and stays out of the layout until code holding the reference from
        // the request data shows it.
        badge = AppCompatTextView(this).apply { visibility = View.GONE }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(badge, MATCH_PARENT, WRAP_CONTENT)
            addView(container, MATCH_PARENT, MATCH_PARENT)
        })

        // This runs before loadChat on the next line, so the request data is in place when the
        // fragment is loaded.
        ChatRequestData().setChatRequestData(
            ChatRequestDataObject(
                container.id, "SA", "en", "Sport", 1, "ZA", false, "en-ZA", badge,
                MutableLiveData("#439539")
            )
        )
        Utils(this).loadChat(ChatFragment())
    }
}
