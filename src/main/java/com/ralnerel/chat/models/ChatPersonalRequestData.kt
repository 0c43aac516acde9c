/*
 * Holds optional caller details, each null unless given.
 */
package com.ralnerel.chat.models

data class ChatPersonalRequestData(
   val firstName: String ?= null,
   val mobileNumber: String?= null,
   val queryType: String?= null
)
