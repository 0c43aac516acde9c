/*
 * A full-screen post-chat survey that cannot be cancelled, bound through DialogPostSurveyBinding
 * to a SurveyViewModel scoped to this fragment. onCreateView inflates the binding, saves the
 * activity's soft input mode and hides the keyboard, and onDestroyView puts the saved mode back,
 * so the two must stay paired. The submit button is tinted from ChatRequestData.activeColour. When
 * tapped it turns on loading and asks the view model to submit, passing the dialog itself.
 */
package com.ralnerel.chat.dialogs

import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.ralnerel.chat.R
import com.ralnerel.chat.databinding.DialogPostSurveyBinding
import com.ralnerel.chat.models.ChatRequestData
import com.ralnerel.chat.ui.view.survey.SurveyViewModel
import com.ralnerel.chat.utils.Utils

class SurveyDialog : DialogFragment() {

    private lateinit var surveyBinder: DialogPostSurveyBinding
    /**
     * This holds the activity's mode from onCreateView to onDestroyView and is 0 before the first
     * of them runs.
     */
    private var windowSoftInputMode = 0

    /**
     * viewModels() ties the view model to this fragment, so it outlives configuration changes and
     * is cleared when the dialog is removed.
     */
    private val surveyViewModel: SurveyViewModel by viewModels()

    companion object {
        const val TAG = "SurveyDialog"
        // The bundle stays empty because the survey takes no arguments.
        fun newInstance(): SurveyDialog {
            val args = Bundle()
            val fragment = SurveyDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        surveyBinder =
            DialogPostSurveyBinding.inflate(inflater, container, false).apply {
                viewModel = surveyViewModel
                // Bound LiveData follows the view's lifecycle rather than the fragment's, so
                // updates stop once the view is destroyed.
                lifecycleOwner = viewLifecycleOwner
            }

        // This applies to the whole activity window, not just the dialog, so the mode it had
        // comes back when the survey closes.
        windowSoftInputMode = requireActivity().window.attributes.softInputMode
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        return surveyBinder.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireActivity().window.setSoftInputMode(windowSoftInputMode)
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            setCancelable(false)
            // Both dimensions fill the screen, and with cancelling turned off only the close icon
            // or the code behind submit can close the survey.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatImageView>(R.id.surveyClose).setOnClickListener { dismissAllowingStateLoss() }
        // The colour is read once here rather than observed, so it must already hold a valid
        // colour string when the survey opens, or parseColor throws.
        Utils().changeSolidOrStroke(
            requireView().findViewById<AppCompatButton>(R.id.surveySubmit).background as StateListDrawable,
            Color.parseColor(ChatRequestData.activeColour.value),
            false
        )

        requireView().findViewById<AppCompatButton>(R.id.surveySubmit).setOnClickListener {
            surveyViewModel.apply {
                // The loading flag is set from here, outside the view model, before submitSurvey
                // starts.
                _isLoading.postValue(true)
                submitSurvey(this@SurveyDialog)
            }
        }
    }
}
