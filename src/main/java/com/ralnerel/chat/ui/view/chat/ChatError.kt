/*
 * Declares the three error values a chat can report: KeyError, RequestError and RequestErrorRetry.
 */
package com.ralnerel.chat.ui.view.chat

enum class ChatError {
    KeyError,
    RequestError,
    RequestErrorRetry
}
