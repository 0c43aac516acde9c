/*
 * Copies the user ID, chat ID, alias and secure key from a chat request response into static
 * fields, so every instance and caller sees the latest values.
 */
package com.ralnerel.chat.classes

import com.ralnerel.chat.models.ChatRequestResponse

class SetUserData {

    companion object{
        var userId : String? = null
        var alias : String? = null
        var chatId : String? = null
        var secureKey : String? = null
    }

    fun setChatData(requestChatResponse: ChatRequestResponse){

        userId = requestChatResponse.userId
        chatId = requestChatResponse.chatId
        alias = requestChatResponse.alias
        secureKey = requestChatResponse.secureKey

    }

}
