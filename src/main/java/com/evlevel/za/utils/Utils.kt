package com.evlevel.za.utils

import android.app.Dialog
import android.graphics.drawable.StateListDrawable
import android.view.ViewGroup

class Utils {
    companion object {

        /** A dialog spans the screen's width on a phone and most of it on a tablet. */
        fun dialogSizeChanger(dialog: Dialog, isTablet: Boolean) {
            val width = if (isTablet) (dialog.context.resources.displayMetrics.widthPixels * 0.6).toInt()
            else ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        fun changeSolidOrStroke(drawable: StateListDrawable, color: Any, forStroke: Boolean) =
            com.ralnerel.chat.utils.Utils().changeSolidOrStroke(drawable, color, forStroke)
    }
}
