/*
 * Bundles chat configuration, with every field non-null except notificationDot, for
 * setChatRequestData to copy into the shared fields.
 */
package com.ralnerel.chat.models

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData

data class ChatRequestDataObject(
    val containerView: Int,
    val brandCode: String,
    val languageId: String,
    val skill: String,
    val casinoId: Int,
    val countryCode: String,
    val isLoggedIn: Boolean,
    var cultureCode: String,
    val notificationDot: AppCompatTextView?,
    val activeColour: MutableLiveData<String>
)
