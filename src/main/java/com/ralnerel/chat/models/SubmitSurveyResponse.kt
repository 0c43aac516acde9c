/*
 * Wraps a single Long, ralnerelChatSurveyId, as its only field.
 */
package com.ralnerel.chat.models

data class SubmitSurveyResponse(val ralnerelChatSurveyId: Long)
