package com.ralnerel.chat.utils

import java.util.HashMap

class BindingUtils {
    companion object {
        // Full paths of attachments
        var attachmentsPath = HashMap<String, String>()
    }

    // For validating if the file selected is an image file
    private val _validImageExtensions = arrayOf("jpg", "bmp", "gif", "png", "jpeg")
    /**
     * Extension is everything after the last dot, in any case: "my.photo.PNG" is an image.
     */
    fun isImageExtension(fileName: String) = _validImageExtensions.contains(fileName.substringAfterLast(".").lowercase())
}
