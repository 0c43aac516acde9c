/*
 * Keeps chat settings in companion-object fields, so every instance reads and writes the same
 * shared values. setChatRequestData copies configuration from a ChatRequestDataObject, and
 * setChatPersonalRequestData copies caller details. Each call overwrites what was stored before,
 * and fields keep their defaults until these are called.
 */
package com.ralnerel.chat.models

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData

class ChatRequestData {

    companion object {
        var containerView: Int? = null
        var brandCode: String? = null
        var languageId: String? = null
        var skill: String? = null
        var casinoId: Int = 0
        var countryCode: String? = null
        var isLoggedIn: Boolean = false
        var cultureCode: String? = null
        var firstName: String? = null
        var mobileNumber: String? = null
        var queryType: String? = null
        var notificationDot: AppCompatTextView? = null
        var activeColour = MutableLiveData<String>()
    }

    /**
     * Leaves firstName, mobileNumber and queryType alone; only setChatPersonalRequestData sets
     * those.
     */
    fun setChatRequestData(chatRequestDataObject: ChatRequestDataObject) {
        containerView = chatRequestDataObject.containerView
        brandCode = chatRequestDataObject.brandCode
        languageId = chatRequestDataObject.languageId
        skill = chatRequestDataObject.skill
        casinoId = chatRequestDataObject.casinoId
        countryCode = chatRequestDataObject.countryCode
        isLoggedIn = chatRequestDataObject.isLoggedIn
        cultureCode = chatRequestDataObject.cultureCode
        notificationDot = chatRequestDataObject.notificationDot
        // Swaps the LiveData instance itself, so observers of the old one no longer see new
        // values.
        activeColour = chatRequestDataObject.activeColour
    }

    /**
     * Null fields in the input clear the stored values.
     */
    fun setChatPersonalRequestData(chatPersonalRequestData: ChatPersonalRequestData) {
        firstName = chatPersonalRequestData.firstName
        mobileNumber = chatPersonalRequestData.mobileNumber
        queryType = chatPersonalRequestData.queryType
    }

}
