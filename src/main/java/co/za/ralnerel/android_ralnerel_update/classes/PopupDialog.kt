/*
 * Shows a non-cancelable popup from the general_popup_dialog layout on the main thread and returns
 * the launching Job.
 */
package co.za.ralnerel.android_ralnerel_update.classes

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import co.za.ralnerel.android_ralnerel_update.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PopupDialog {

    //functions
    fun networkDialog(activity: Activity): Job {
        // Dispatchers.Main lets callers on any thread use this, since the views must be shown on
        // the UI thread.
        return GlobalScope.launch(Dispatchers.Main) {

            val dialogView = activity.layoutInflater.inflate(R.layout.general_popup_dialog, null)
            val mBuilder = AlertDialog.Builder(activity).setView(dialogView)
            // Back presses and outside taps cannot dismiss it, and nothing here closes it.
            mBuilder.setCancelable(false)
            val dialog = mBuilder.create()
            dialog.show()
        }
    }


}
