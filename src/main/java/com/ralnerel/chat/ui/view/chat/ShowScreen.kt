package com.ralnerel.chat.ui.view.chat

// Enum Class for defining which screen will be displayed.
enum class ShowScreen {
    /**
     * Reordering entries changes their ordinal values and the order values() returns.
     */
    HomeScreen,
    RequestingScreen,
    RequestedScreen,
}
