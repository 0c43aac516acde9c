/*
 * Pairs a selection string with its value string; neither may be null.
 */
package com.ralnerel.chat.models

data class Selections(
    val selection: String,
    val value: String
)
