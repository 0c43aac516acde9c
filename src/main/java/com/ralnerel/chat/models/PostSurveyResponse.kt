/*
 * Gives the name PostSurvey to a list of PostSurveyResponseElement entries.
 */
package com.ralnerel.chat.models

typealias PostSurvey = List<PostSurveyResponseElement>
