/*
 * Shows a general full-width popup whose title, description and two button labels come from
 * constructor properties, with an optional click listener for each button. onViewCreated writes
 * the texts into the layout and wires both buttons. A supplied listener always wins. Otherwise the
 * positive button ends the app's task, and the negative button either kills the process when
 * isNetwork is set or simply dismisses the dialog. Since these values live only in properties, the
 * dialog cannot rebuild itself after it is recreated.
 */
package com.aldedex.ralnerel

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment

import kotlin.system.exitProcess

/**
 * The properties are read only once, in onViewCreated, so changing them after the view is built
 * does not update the texts on screen.
 */
class NetworkDialog(
    var title: String = "",
    var description: String = "",
    var positiveBtn: String = "",
    var negativeBtn: String = "",
    var isNetwork: Boolean = false,
    val yesClickListener: View.OnClickListener? = null,
    var noClickListener: View.OnClickListener? = null
) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated through the no-argument constructor, the dialog has lost its texts and click
        // listeners, so it goes; its activity shows the popup again where it needs it.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.general_popup_dialog, container)
    }

    override fun onStart() {
        super.onStart()
        // The size is set in onStart because the dialog window exists by then. This makes the
        // popup span the screen width.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val updateAvailable: AppCompatTextView = requireView().findViewById(R.id.updateAvailable)
        updateAvailable.text = title
        val updateDescription: AppCompatTextView = requireView().findViewById(R.id.updateDescription)
        updateDescription.text = description
        val downloadLatest: AppCompatButton = requireView().findViewById(R.id.downloadLatest)
        downloadLatest.text = positiveBtn
        val downloadCancel: AppCompatButton = requireView().findViewById(R.id.downloadCancel)
        downloadCancel.text = negativeBtn

        if (yesClickListener != null) {
            requireView().findViewById<AppCompatButton>(R.id.downloadLatest).setOnClickListener(yesClickListener)
        } else {
            // Without a yes listener, the positive button finishes the task's activities before it
            // dismisses.
            requireView().findViewById<AppCompatButton>(R.id.downloadLatest).setOnClickListener {
                activity?.finishAffinity()
                dialog?.dismiss()
            }
        }

        if (noClickListener != null) {
            requireView().findViewById<AppCompatButton>(R.id.downloadCancel).setOnClickListener(noClickListener)
        } else {
            if (isNetwork) {
                requireView().findViewById<AppCompatButton>(R.id.downloadCancel).setOnClickListener {
                    // exitProcess stops the process at once with status -1, so no further
                    // lifecycle callbacks of the activity run.
                    exitProcess(-1)
                }
            } else {
                requireView().findViewById<AppCompatButton>(R.id.downloadCancel).setOnClickListener {
                    dialog?.dismiss()
                }
            }
        }

    }
}
