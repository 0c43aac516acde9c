/*
 * Holds one survey question with its value, comment flag, rating and Selections choices.
 */
package com.ralnerel.chat.models

data class PostSurveyResponseElement(
        val question: String,
        val questionValue: String,
        val canComment: Boolean,
        val rating: String,
        val selections: List<Selections>)
