/*
 * Shows a full-width dialog reporting a network or host error with its code, and its single Close
 * button ends the app's task. The code travels in the fragment arguments from construction to
 * onViewCreated, which relabels the update layout: the app name becomes the title, the download
 * button becomes Close, and the cancel button is hidden.
 */
package co.za.ralnerel.android_ralnerel_update.network

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment

import co.za.ralnerel.android_ralnerel_update.R

class NetworkDialog(errorCode: String = "") : DialogFragment() {

    // The code is kept in the arguments, which the fragment manager hands back when it recreates
    // the dialog through the no-argument constructor.
    init {
        arguments = Bundle().apply { putString("errorCode", errorCode) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.download_latest_version, container)
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart, once the dialog window exists, so the dialog spans the screen
        // width instead of wrapping its content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatTextView>(R.id.updateAvailable)?.text = activity?.getString(R.string.app_name)
        requireView().findViewById<AppCompatTextView>(R.id.updateDescription)?.text = "Network or Host connection error. Error code: ${requireArguments().getString("errorCode")}"
        requireView().findViewById<AppCompatButton>(R.id.downloadLatest)?.text = "Close"
        requireView().findViewById<AppCompatButton>(R.id.downloadCancel)?.visibility = View.GONE

        requireView().findViewById<AppCompatButton>(R.id.downloadLatest).setOnClickListener {
            dialog?.dismiss()
            // finishAffinity finishes this activity and the ones below it in the task that share
            // its affinity, so closing the error leaves the app.
            activity?.finishAffinity()
        }
    }
}
