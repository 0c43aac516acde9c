/*
 * A popup that cannot be cancelled, built from a title, a description and a PopupType that
 * newInstance stores in the fragment arguments. onViewCreated reads them back, picks which of the
 * primary, secondary and cancel buttons show and their labels, tints the buttons from
 * ChatRequestData.activeColour, and wires the clicks. The button actions act on the shared
 * ChatFragment.mainModel by ending the chat or posting states, screens and titles. The secondary
 * button also opens SurveyDialog, and a primary click clears ApiCallback.hasPopup.
 */
package com.ralnerel.chat.dialogs

import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.ralnerel.chat.R
import com.ralnerel.chat.models.ChatRequestData
import com.ralnerel.chat.network.ApiCallback
import com.ralnerel.chat.ui.view.chat.ChatFragment
import com.ralnerel.chat.ui.view.chat.ChatState
import com.ralnerel.chat.ui.view.chat.ShowScreen
import com.ralnerel.chat.utils.Utils

class DialogPopup : DialogFragment() {

    companion object {
        private const val POPUP_TYPE = "POPUP_TYPE"
        private const val DESCRIPTION = "DESCRIPTION"
        private const val TITLE = "TITLE"
        const val TAG = "DialogPopup"
        /**
         * Fragment arguments are restored when the fragment is recreated, unlike constructor
         * fields, so the type, title and description are read back from them in onViewCreated.
         */
        fun newInstance(
            title: String,
            description: String,
            popupType: PopupType
        ): DialogPopup {
            val args = Bundle()
            args.apply {
                putSerializable(POPUP_TYPE, popupType)
                putString(TITLE, title)
                putString(DESCRIPTION, description)
            }
            val fragment = DialogPopup()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_popup, container, false)
    }

    /**
     * The sizing is done here because the dialog window exists by onStart. The popup is full width
     * with its height wrapping the content, and since it cannot be cancelled, back presses and
     * outside touches do not close it.
     */
    override fun onStart() {
        super.onStart()
        dialog?.apply {
            setCancelable(false)
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatTextView>(R.id.dialogTitle).text = arguments?.getString(
            TITLE
        )
        requireView().findViewById<AppCompatTextView>(R.id.dialogDescription).text =
            arguments?.getString(DESCRIPTION)

        // A missing type matches no branch and leaves the buttons as the layout defines them.
        val popupType = arguments?.getSerializable(POPUP_TYPE)
        when (popupType) {
            // EndChat hides the primary button, leaves the secondary button as laid out and labels
            // cancel with the ok string.
            PopupType.EndChat -> {
                requireView().findViewById<AppCompatButton>(R.id.dialogPrimary).visibility = View.GONE
                requireView().findViewById<AppCompatButton>(R.id.dialogCancel).text = getString(R.string.ok)
            }
            PopupType.Survey -> {
                requireView().findViewById<AppCompatButton>(R.id.dialogPrimary).visibility = View.VISIBLE
                requireView().findViewById<AppCompatButton>(R.id.dialogCancel).text = getString(R.string.cancel)
            }
            // Both types show only the primary button, labelled with the ok string.
            PopupType.General, PopupType.FileUpload -> {
                requireView().findViewById<AppCompatButton>(R.id.dialogPrimary).visibility = View.VISIBLE
                requireView().findViewById<AppCompatButton>(R.id.dialogSecondary).visibility = View.GONE
                requireView().findViewById<AppCompatButton>(R.id.dialogCancel).visibility = View.GONE
                requireView().findViewById<AppCompatButton>(R.id.dialogPrimary).text = getString(R.string.ok)
            }
        }

        requireView().findViewById<AppCompatButton>(R.id.dialogPrimary).setOnClickListener {
            handlePrimaryClick(clickType = arguments?.getSerializable(POPUP_TYPE) as PopupType)
        }

        // Opens the survey and ends the chat
        requireView().findViewById<AppCompatButton>(R.id.dialogSecondary).setOnClickListener {
            SurveyDialog.newInstance().show(requireActivity().supportFragmentManager, SurveyDialog.TAG)
            ChatFragment.mainModel?.handleEndChat()
            ChatFragment.mainModel?.chatStatePost?.postValue(ChatState.Ended)
            dismissAllowingStateLoss()
        }

        requireView().findViewById<AppCompatButton>(R.id.dialogCancel).setOnClickListener {
            dismissAllowingStateLoss()
        }


        // This is called with the current colour once one is set, then again on each change while
        // the view lives. Primary and secondary take the colour with the false flag, and cancel
        // takes it with true and as its text colour.
        ChatRequestData.activeColour.observe(viewLifecycleOwner) {
            Utils().changeSolidOrStroke(
                requireView().findViewById<AppCompatButton>(R.id.dialogPrimary).background as StateListDrawable,
                it,
                false
            )
            Utils().changeSolidOrStroke(
                requireView().findViewById<AppCompatButton>(R.id.dialogSecondary).background as StateListDrawable,
                it,
                false
            )
            Utils().changeSolidOrStroke(
                requireView().findViewById<AppCompatButton>(R.id.dialogCancel).background as StateListDrawable,
                it,
                true
            )
            requireView().findViewById<AppCompatButton>(R.id.dialogCancel).setTextColor(Color.parseColor(it))
        }
    }

    /**
     * General moves the chat to CanRequestChat and, unless an agent is active, goes back to the
     * home screen with the ready title. FileUpload only closes the popup. EndChat and Survey fall
     * into else, which ends the chat and posts Ended.
     */
    private fun handlePrimaryClick(clickType: PopupType) {
        when (clickType) {
            PopupType.General -> {
                ChatFragment.mainModel?.chatStatePost?.postValue(ChatState.CanRequestChat)
                if (ChatFragment.mainModel?.chatState?.value != ChatState.AgentActive) {
                    ChatFragment.mainModel?.showScreenPost?.postValue(ShowScreen.HomeScreen)
                    ChatFragment.mainModel?.chatTitlePost?.postValue(getString(R.string.live_chat_ready))
                }
                dismissAllowingStateLoss()
            }
            PopupType.FileUpload -> {
                dismissAllowingStateLoss()
            }
            else -> {
                ChatFragment.mainModel?.handleEndChat()
                ChatFragment.mainModel?.chatStatePost?.postValue(ChatState.Ended)
                dismissAllowingStateLoss()
            }
        }
        // This runs after every branch, so the flag is cleared on primary clicks only, while the
        // cancel and secondary buttons leave it as it is.
        ApiCallback.hasPopup = false
    }
}
