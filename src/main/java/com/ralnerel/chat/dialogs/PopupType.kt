/*
 * The kinds of DialogPopup, each choosing its buttons and its primary action.
 */
package com.ralnerel.chat.dialogs

enum class PopupType {
    EndChat,
    Survey,
    General,
    FileUpload
}
