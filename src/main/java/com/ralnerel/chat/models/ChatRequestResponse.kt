/*
 * Carries a chat reply; messages defaults to an empty list, and every other field must be given.
 */
package com.ralnerel.chat.models

import java.util.ArrayList

data class ChatRequestResponse(
    val messages: ArrayList<Message> = arrayListOf(),
    val chatEnded: Boolean,
    val statusCode: Long,
    val alias: String,
    val secureKey: String,
    val userId: String,
    val chatId: String,
    val nextPosition: Long
)
