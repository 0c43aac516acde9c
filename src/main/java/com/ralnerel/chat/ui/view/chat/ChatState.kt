/*
 * Declares seven chat states; the ChatError entry here is separate from the ChatError enum class.
 */
package com.ralnerel.chat.ui.view.chat

enum class ChatState {
    ChatError,
    CanRequestChat,
    Requesting,
    Requested,
    WaitingForAgent,
    AgentActive,
    Ended
}
