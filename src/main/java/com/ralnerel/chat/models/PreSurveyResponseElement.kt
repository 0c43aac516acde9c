/*
 * Pairs a question string with its questionValue string; both are required.
 */
package com.ralnerel.chat.models

data class PreSurveyResponseElement(
                                val question: String,
                                val questionValue: String)
