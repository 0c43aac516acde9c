package com.evlevel.za.classes

import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.evlevel.za.R

/**
 * The loader (one at a time, shared by every instance) and the error popups of the native
 * screens.
 */
class Popups(private val activity: FragmentActivity) {

    companion object {
        private var loader: AlertDialog? = null

        fun isShowing(): Boolean = loader?.isShowing == true
    }

    fun displayLoader() {
        if (isShowing()) return
        loader = AlertDialog.Builder(activity).setView(ProgressBar(activity)).setCancelable(false).show()
    }

    fun hideLoader() {
        loader?.dismiss()
        loader = null
    }

    fun displayError(title: String, text: String?) {
        AlertDialog.Builder(activity).setTitle(title).setMessage(text).setPositiveButton(R.string.ok, null).show()
    }
}
