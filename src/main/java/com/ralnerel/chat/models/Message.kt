/*
 * Holds one chat event, with Gson mapping the JSON keys from, index, type, utcTime, text and
 * userData onto these fields.
 */
package com.ralnerel.chat.models

import com.google.gson.annotations.SerializedName

/**
 * Fields without SerializedName use their own names as JSON keys; filePath, fileType and
 * hasDelivered are vars, so they can change after parsing.
 */
data class Message(@SerializedName("from")      val messageFrom: From,
                   @SerializedName("index")     val messageIndex:Long,
                   @SerializedName("type")      val messageType:MessageType,
                   @SerializedName("utcTime")   val messageTime:Long,
                   @SerializedName("text")      val messageText:String?= null,
                   @SerializedName("userData")  val userData: UserData?,
                   var filePath: String? = "",
                   var fileType: String? = "",
                   var hasDelivered: Boolean = false)
