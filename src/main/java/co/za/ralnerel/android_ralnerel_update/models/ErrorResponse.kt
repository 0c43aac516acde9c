package co.za.ralnerel.android_ralnerel_update.models

/**
 * A failed call: the HTTP status or the name of the connection failure, and its message.
 */
data class ErrorResponse(
    val errorCode: String,
    val message: String? = null
)
