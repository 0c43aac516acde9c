/*
 * Pairs an optional key with an optional value, both null by default.
 */
package com.ralnerel.chat.models

data class DropDownElement(
    val dropDownKey: String? = null,
    val dropDownValue: String? = null
)
