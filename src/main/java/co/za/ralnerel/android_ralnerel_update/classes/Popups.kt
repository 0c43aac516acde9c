package co.za.ralnerel.android_ralnerel_update.classes

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import co.za.ralnerel.android_ralnerel_update.network.NetworkDialog

@Suppress("unused", "MemberVisibilityCanBePrivate")
class Popups : DialogFragment() {

    /**
     * Show the network error popup for the error code received
     */
    fun displayGeneralPopup(
        activity: FragmentActivity,
        errorCode: String
    ) {
        try {

            // Create an instance of the dialog fragment and show it
            val dialog = NetworkDialog(errorCode)
            if (!dialog.isAdded) {
                val ft = activity.supportFragmentManager.beginTransaction()
                ft.add(dialog, null)

                // Commit is skipped for a finishing or destroyed activity. commitAllowingStateLoss
                // still runs after state is saved, but then the dialog is not restored.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    ft.commitAllowingStateLoss()
                }
            }
        } catch (ex: IllegalStateException) {
            // Fragment manager state errors are only logged, and the popup just doesn't appear.
            ex.printStackTrace()
        }
    }
}
