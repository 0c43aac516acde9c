package com.evlevel.za.models

import com.google.gson.annotations.SerializedName

/**
 * The account service's refusal, which arrives in a successful answer: {"Payload":
 * {"responseMessage": ...}}.
 */
data class LoginErrorResponse(@SerializedName("Payload") val payload: Payload) {
    data class Payload(val responseMessage: String)
}
