/*
 * Holds chat session values in process-wide mutable fields shared by every caller.
 */
package com.ralnerel.chat.classes

class Data {

    companion object {

        var chatKey : String? = null
        var chatAgent : String? = ""
        var chatClient : String? = null

    }

}
