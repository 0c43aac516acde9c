/*
 * Holds the file details attached to a Message, with Gson mapping each hyphenated JSON key to a
 * camel-case field.
 */
package com.ralnerel.chat.models

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so a missing key leaves its field null; fileSize
 * is a Long and the rest are strings.
 */
data class UserData(
        @SerializedName("file-document-id")
        val fileDocumentId: String? = null,

        @SerializedName("file-source")
        val fileSource: String? = null,

        @SerializedName("file-upload-path")
        val fileUploadPath: String? = null,

        @SerializedName("file-id")
        val fileId: String? = null,

        @SerializedName("file-upload-type")
        val fileUploadType: String? = null,

        @SerializedName("file-size")
        val fileSize: Long? = null,

        @SerializedName("file-name")
        val fileName: String? = null
)
