/*
 * Holds an error message and code, either of which may be absent.
 */
package com.ralnerel.chat.models

data class ErrorResponse(
    val message: String ?= null,
    val code: String? = null
)
