/*
 * Builds a NetworkDialog from text, button labels, a network flag and optional click listeners,
 * then adds it to the given activity's fragment manager. The latest dialog and its transaction are
 * kept in the companion, so any Popups instance can hide the popup that another instance showed.
 */
package com.aldedex.ralnerel.classes

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.aldedex.ralnerel.NetworkDialog

class Popups(var activity: FragmentActivity)  {

    companion object {
        var dialog : DialogFragment? = null
        var fragmentManager : FragmentTransaction? = null
    }

    fun displayGeneralPopup(
        title: String,
        description: String,
        positiveBtn: String,
        negativeBtn: String,
        isNetwork: Boolean,
        positiveButtonClickListener:View.OnClickListener? = null,
        negativeButtonClickListener:View.OnClickListener? = null
    ) {
        dialog = NetworkDialog(title, description, positiveBtn, negativeBtn, isNetwork, positiveButtonClickListener, negativeButtonClickListener )
        if (!dialog!!.isAdded) {
            fragmentManager = activity.supportFragmentManager.beginTransaction()
            fragmentManager?.add(dialog!!, null)
            // The commit is skipped for a finishing or destroyed activity. commitAllowingStateLoss
            // avoids an exception after the activity has saved its state.
            if (!activity.isFinishing && !activity.isDestroyed) {
                fragmentManager?.commitAllowingStateLoss()
            }
        }
    }

    fun hideGeneralPopup() {
        // Does nothing if no popup has been shown yet.
        dialog?.dismiss()
    }
}
