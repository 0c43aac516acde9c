/*
 * Runs a live-chat screen inside a fragment: a start form takes a name or mobile number plus a
 * query type, and the active view shows messages from the view model's adapter and lets the user
 * type, send text and attach gallery or camera files. Most data moves one way: ChatViewModel
 * LiveData (title, error, query types, state) and ChatRequestData.activeColour drive what the
 * views show and how they are tinted, while click handlers call back into the view model. A file
 * returned through the companion's launcher is resolved to a path or saved from a bitmap,
 * compressed by CompressFile and passed to sendFileMessage. onCreate must register the launcher
 * before the view exists. onViewCreated wires every listener and registers an insert observer on
 * the adapter, and onDestroyView unregisters that observer.
 */
package com.ralnerel.chat.ui.view.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnerel.chat.R
import com.ralnerel.chat.classes.CompressFile
import com.ralnerel.chat.classes.Data
import com.ralnerel.chat.classes.GetContext
import com.ralnerel.chat.databinding.FragmentChatBinding
import com.ralnerel.chat.dialogs.BottomSelectDialog
import com.ralnerel.chat.dialogs.DialogPopup
import com.ralnerel.chat.dialogs.PopupType
import com.ralnerel.chat.models.ChatPersonalRequestData
import com.ralnerel.chat.models.ChatRequestData
import com.ralnerel.chat.utils.FileUploadUtils
import com.ralnerel.chat.utils.Utils
import java.io.File
import java.util.regex.Pattern

class ChatFragment : Fragment() {

    //Binding for fragment
    private lateinit var chatBinder: FragmentChatBinding

    //Create view model for fragment
    private val viewModel: ChatViewModel by viewModels()
    /**
     * Held so that onDestroyView can unregister this same instance; each new view creates and
     * registers a fresh one.
     */
    private var insertObserver: RecyclerView.AdapterDataObserver? = null

    /**
     * Companion members are shared by every instance of the fragment, so the most recently created
     * fragment overwrites them.
     */
    companion object {

        //Used when a new launcher is required
        lateinit var startActivitylaunch: ActivityResultLauncher<Intent>

        /**
         * Set to this fragment's view model in onViewCreated; it stays null until a view has been
         * created.
         */
        var mainModel : ChatViewModel?= null

    }

    //Start launcher and process file
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // AndroidX requires launchers to be registered before the fragment is started, which is
        // why this happens in onCreate and not in a click handler.
        startActivitylaunch = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) { result ->

            var file: File? = null

            when (result.resultCode) {
                Activity.RESULT_OK -> {

                    // A content Uri in the result is turned into a file path by
                    // FileUploadUtils.getPath.
                    file = if (result.data?.data != null) {
                        val uri: Uri = result.data?.data!!
                        val fileUploadUtils = FileUploadUtils()
                        val path = fileUploadUtils.getPath(uri, requireActivity())
                        // A path that can't be resolved leaves the file null, so nothing is sent.
                        path?.let { File(it) }
                    } else {
                        // With no Uri, the result must carry a Bitmap under the "data" extra, and
                        // saveImage's returned file is what gets compressed.
                        val compressFile = CompressFile()
                        val extras = result.data?.extras
                        val bitmap = extras!!["data"] as Bitmap
                        compressFile.saveImage(bitmap, requireContext())
                    }

                }
                // A cancel only logs, and any other result code is ignored; in both cases file
                // stays null, so nothing is sent.
                Activity.RESULT_CANCELED -> {
                    Log.d("Other", "Other")
                }
            }

            if (file != null) {
                // Only compression and sending are guarded: a null from compressFile shows "Issue
                // compressing file", and a thrown exception shows "Error: Compression".
                try {
                    val compressedFile = CompressFile().compressFile(file)

                    if (compressedFile != null) {
                        viewModel.sendFileMessage(compressedFile)
                    } else {
                        Toast.makeText(
                            requireContext(),
                            "Issue compressing file",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } catch (e: Exception) {
                    Toast.makeText(
                        requireContext(),
                        "Error: Compression",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    //Initialize binding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val fragmentChatBinding = FragmentChatBinding.inflate(inflater, container, false)

        //Bind ChatViewModel to binder
        fragmentChatBinding.chatViewModel = viewModel
        // Using the view's lifecycle means layout bindings stop updating when the view is
        // destroyed, even while the fragment itself lives on.
        fragmentChatBinding.lifecycleOwner = viewLifecycleOwner
        chatBinder = fragmentChatBinding
        return fragmentChatBinding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainModel = viewModel

        //Observers trigger when the specific encapsulated variables have been posted
        viewModel.chatTitle.observe(viewLifecycleOwner) {

            //Chat title
            val title: AppCompatTextView = requireView().findViewById(R.id.chatMinimize)
            title.text = it

            // The branches are checked in order, so a title containing both markers, e.g. "Agent |
            // Ready", only takes the agent branch and never clears the form.
            if (!it.isNullOrEmpty()) {
                when {

                    it.contains("Agent |") -> {
                        //Change text fields to Type message
                        val typeMessage: AppCompatEditText = requireView().findViewById(R.id.chatActiveTypeMessage)
                        typeMessage.hint = getString(R.string.type_message_here)

                        //Hide pulse
                        val minimizePulse: AppCompatImageView = requireView().findViewById(R.id.pulseNotify)
                        minimizePulse.alpha = 0F

                    }

                    // Clearing the three fields fires their text watchers, which rerun
                    // canInitializeChat and put the start button back into its disabled colour.
                    it.contains("Ready") -> {
                        //Clear fields to enter data
                        val name: AppCompatEditText = requireView().findViewById(R.id.chatInitializeName)
                        name.text?.clear()
                        val mobileNumber: AppCompatEditText = requireView().findViewById(R.id.chatInitializeMobileNumber)
                        mobileNumber.text?.clear()
                        val queryType: AppCompatEditText = requireView().findViewById(R.id.chatInitializeQueryType)
                        queryType.text?.clear()
                    }
                }
            }
        }

        //Error observer of chat states
        viewModel.chatError.observe(viewLifecycleOwner) {
            when(it) {

                // KeyError and RequestError show the same unavailable texts; only
                // RequestErrorRetry also relabels the start button.
                ChatError.KeyError -> {
                    handleInitiateError(
                        getString(R.string.chat_unavailable),
                        getString(R.string.technical_error))
                }

                ChatError.RequestError -> {
                    handleInitiateError(
                        getString(R.string.chat_unavailable),
                        getString(R.string.technical_error))
                }

                // The start button keeps its click handler, so pressing Retry runs the same
                // validation and requestChat path as a first start.
                ChatError.RequestErrorRetry -> {
                    handleInitiateError(
                        getString(R.string.chat_retry),
                        getString(R.string.request_retry))

                    //Change Retry button
                    val initiateButton : AppCompatButton = requireView().findViewById(R.id.chatInitializeStart)
                    initiateButton.setText(R.string.retry)

                    //Hide pulse
                    val minimizePulse: AppCompatImageView = requireView().findViewById(R.id.pulseNotify)
                    minimizePulse.alpha = 0F
                }

                else -> Log.d("Other", "Other")
            }
        }

        //Chat Minimize
        val chatMinimize: AppCompatTextView = requireView().findViewById(R.id.chatMinimize)
        chatMinimize.setOnClickListener {
            // The pulse is only made invisible with alpha 0; its animation keeps running, so
            // setting alpha back to 1 shows it again.
            Utils(requireActivity()).hideChat()

            //Hide pulse
            val minimizePulse: AppCompatImageView = requireView().findViewById(R.id.pulseNotify)
            minimizePulse.alpha = 0F
        }

        //Request chat pulsing border
        val pulseAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.pulse)
        val pulseNotify: AppCompatImageView = requireView().findViewById(R.id.pulseNotify)
        // Started once per view. Everywhere else the pulse is shown or hidden through alpha and is
        // never restarted.
        pulseNotify.startAnimation(pulseAnimation)


        // An empty list keeps this observer waiting. The first non-empty list wires the picker,
        // and the observer is then removed, so later lists never replace the choices in that click
        // handler.
        viewModel.queryTypeList.observe(viewLifecycleOwner) { chatQueryTypeList ->
            if (chatQueryTypeList.any()) {
                val chatInitializeQueryType : AppCompatEditText = requireView().findViewById(R.id.chatInitializeQueryType)
                chatInitializeQueryType.setOnClickListener {
                    val bottomSheetDialog = BottomSelectDialog(
                        getString(R.string.query_type),
                        chatQueryTypeList,
                        requireView().findViewById(R.id.chatInitializeQueryType))
                    bottomSheetDialog.show(
                        requireActivity().supportFragmentManager,
                        "BottomSelectDialog"
                    )
                }
                viewModel.queryTypeList.removeObservers(viewLifecycleOwner)
            }
        }

        //Change chat colours depending on the end point colour
        ChatRequestData.activeColour.observe(viewLifecycleOwner) { colour ->

            if (canInitializeChat()) {
                //Change tabs colour
                val initiateButton : AppCompatButton = requireView().findViewById(R.id.chatInitializeStart)
                // canInitializeChat has just recoloured the button from activeColour.value and
                // hidden the error. This repaints it with the colour just delivered, and only for
                // a complete form, so an incomplete form keeps its disabled colour.
                val rectangle = initiateButton.background as StateListDrawable
                val utils = Utils()
                utils.changeSolidOrStroke(rectangle, colour, false)
            }

            //Change pulse colours
            val minimizePulse : AppCompatImageView = requireView().findViewById(R.id.pulseNotify)
            val gradientDrawable: GradientDrawable = minimizePulse.background as GradientDrawable

            // Two transparent stops followed by the brand colour tint only the outer part of the
            // pulse. Color.parseColor throws IllegalArgumentException on strings it cannot read,
            // so the colour must be in a form such as "#RRGGBB".
            gradientDrawable.setColors(intArrayOf(Color.TRANSPARENT, Color.TRANSPARENT, Color.parseColor(colour)))
            val pulseNotify : AppCompatImageView = requireView().findViewById(R.id.pulseNotify)
            pulseNotify.background = gradientDrawable

            //Cancel button
            Utils().changeSolidOrStroke(requireView().findViewById<AppCompatButton>(R.id.chatRequestCancel).background as StateListDrawable, colour, false)

            //Request timer
            val timerImage : AppCompatTextView = requireView().findViewById(R.id.chatRequestedDescription)
            // compoundDrawables is ordered left, top, right, bottom, so index 1 is the top
            // drawable; the layout must set one or this line fails on null.
            val imageResource: Drawable = timerImage.compoundDrawables[1]
            imageResource.colorFilter = PorterDuffColorFilter(Color.parseColor(colour), PorterDuff.Mode.SRC_IN)

            //Send button
            Utils().changeSolidOrStroke(requireView().findViewById<AppCompatImageButton>(R.id.chatActiveSend).background as StateListDrawable, colour, false)

            //Scroll button
            Utils().changeSolidOrStroke(requireView().findViewById<AppCompatImageView>(R.id.chatActiveScroll).background as StateListDrawable, colour, false)

        }

        //Handle when Name field changes
        requireView().findViewById<AppCompatEditText>(R.id.chatInitializeName).addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // The Boolean result is ignored; the call is made for its side effects of recolouring
            // the button and hiding the error.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                canInitializeChat()
            }
        })

        //Handle when Mobile number changes
        requireView().findViewById<AppCompatEditText>(R.id.chatInitializeMobileNumber).addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                canInitializeChat()
            }
        })

        //Handle when Query type changes
        requireView().findViewById<AppCompatEditText>(R.id.chatInitializeQueryType).addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                canInitializeChat()
            }
        })

        //Start chat
        val chatInitializeStart: AppCompatButton = requireView().findViewById(R.id.chatInitializeStart)
        chatInitializeStart.setOnClickListener {

            // This is the same rule as canInitializeChat: at least one of name or mobile number,
            // plus a query type.
            if ((requireView().findViewById<AppCompatEditText>(R.id.chatInitializeName).text.toString().isNotEmpty()
                        || requireView().findViewById<AppCompatEditText>(R.id.chatInitializeMobileNumber).text.toString().isNotEmpty())
                && requireView().findViewById<AppCompatEditText>(R.id.chatInitializeQueryType).text.toString().isNotEmpty()
            ) {
                    // If only a mobile number is given, firstName is an empty string; if no mobile
                    // number is given, a single space is sent instead of an empty string.
                    val personalData = ChatPersonalRequestData(
                    firstName = requireView().findViewById<AppCompatEditText>(R.id.chatInitializeName).text.toString(),
                    mobileNumber = if(!requireView().findViewById<AppCompatEditText>(R.id.chatInitializeMobileNumber).text.isNullOrEmpty()) requireView().findViewById<AppCompatEditText>(R.id.chatInitializeMobileNumber).text.toString() else " ",
                    queryType = requireView().findViewById<AppCompatEditText>(R.id.chatInitializeQueryType).text.toString())

                ChatRequestData().setChatPersonalRequestData(personalData)
                viewModel.requestChat()

                val pulseNotify : AppCompatImageView = requireView().findViewById(R.id.pulseNotify)
                // The pulse stays visible while the request is pending, until a title, error,
                // minimize or close path sets its alpha back to 0.
                pulseNotify.alpha = 1F


                //Cache name
                Data.chatClient = requireView().findViewById<AppCompatEditText>(R.id.chatInitializeName).text.toString()

                // The agent name from an earlier chat is dropped, because closeChat formats
                // Data.chatAgent into its feedback dialog text.
                if (!Data.chatAgent.isNullOrEmpty()) {
                    Data.chatAgent = null
                }

            } else if ((requireView().findViewById<AppCompatEditText>(R.id.chatInitializeName).text!!.isNotEmpty()
                        || requireView().findViewById<AppCompatEditText>(R.id.chatInitializeMobileNumber).text!!.isNotEmpty())
                && requireView().findViewById<AppCompatEditText>(R.id.chatInitializeQueryType).text!!.isEmpty()) {
                // The case with a name or mobile number but no query type.
                initializeChatError(getString(R.string.initiate_chat_query_error))
            } else  {
                // The remaining cases are split here. With only a query type you get the fields
                // error; with all three empty, e.g. name "", mobile "", query "", both earlier
                // conditions are false, this test fails on the query, and the generic error is
                // shown.
                if (requireView().findViewById<AppCompatEditText>(R.id.chatInitializeName).text!!.isEmpty()
                    && requireView().findViewById<AppCompatEditText>(R.id.chatInitializeMobileNumber).text!!.isEmpty()
                    && requireView().findViewById<AppCompatEditText>(R.id.chatInitializeQueryType).text!!.isNotEmpty()) {
                    initializeChatError(getString(R.string.initiate_chat_fields_error))
                } else {
                    initializeChatError(getString(R.string.initiate_chat_error))
                }

            }
        }

        //End chat client side success, end chat server side success or Cancel buttons
        requireView().findViewById<AppCompatImageView>(R.id.chatClose).setOnClickListener { closeChat() }
        requireView().findViewById<AppCompatButton>(R.id.chatRequestCancel).setOnClickListener { closeChat() }

        //Edit text listener to trigger when the user is typing
        requireView().findViewById<AppCompatEditText>(R.id.chatActiveTypeMessage).addTextChangedListener(
            object : TextWatcher {

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                    // Each non-empty change reports typing. Clearing the field after a send gives
                    // empty text, so it does not report typing.
                    if (p0.toString().isNotEmpty()) {
                        viewModel.playerIsTyping()
                    }
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
                override fun afterTextChanged(p0: Editable?) { }
            }
        )

        //Send message to chat server
        requireView().findViewById<AppCompatImageButton>(R.id.chatActiveSend).setOnClickListener {
            // The text is trimmed first, so a whitespace-only entry reaches sendMessage as an
            // empty string; any handling of that is left to the view model.
            viewModel.sendMessage(
                requireView().findViewById<AppCompatEditText>(R.id.chatActiveTypeMessage).text.toString()
                    .trim(), getString(R.string.messages))

            requireView().findViewById<AppCompatEditText>(R.id.chatActiveTypeMessage).text?.clear()
            requireView().findViewById<AppCompatEditText>(R.id.chatActiveTypeMessage).clearFocus()

            val utils = Utils()
            utils.hideKeyboard(requireView().findViewById(R.id.chatActiveTypeMessage))

        }

        //Remove animation so new items dont replace older ones
        requireView().findViewById<RecyclerView>(R.id.chatActiveData).itemAnimator = null

        //Remove nested scroll on recycler view
        requireView().findViewById<RecyclerView>(R.id.chatActiveData).isNestedScrollingEnabled = false

        //Listen for when new a new item has been added
        insertObserver = object : RecyclerView.AdapterDataObserver() {

            //Once item has been added it will either display the scroll button or stop any scrolling
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)

                // Visible positions are read again on every insert, because the list may have been
                // scrolled since the last one.
                val firstVisibleItemPosition = (requireView().findViewById<RecyclerView>(R.id.chatActiveData).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                val lastVisibleItemPosition = (requireView().findViewById<RecyclerView>(R.id.chatActiveData).layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

                //Scroll to the start when nothing is visible, otherwise stop any scrolling
                if (firstVisibleItemPosition == -1) {
                    // NO_POSITION (-1) means no item is visible, e.g. on the first insert into an
                    // empty list, so the list is moved to position 0; otherwise any scroll in
                    // progress is stopped.
                    requireView().findViewById<RecyclerView>(R.id.chatActiveData).smoothScrollToPosition(0)
                } else {
                    requireView().findViewById<RecyclerView>(R.id.chatActiveData).stopScroll()
                }

                //Show Scroll button when a new item has been added and it is not at the bottom of the list
                if (lastVisibleItemPosition != RecyclerView.NO_POSITION) {
                    // Example: with 6 children attached and last visible position 5, an insert at
                    // position 7 shows the button, while an insert at 6 does not, because 6 is not
                    // greater than 6.
                    if (positionStart > requireView().findViewById<RecyclerView>(R.id.chatActiveData).childCount && positionStart > lastVisibleItemPosition) {
                        requireView().findViewById<AppCompatImageView>(R.id.chatActiveScroll).visibility = View.VISIBLE
                    }
                }

            }
        }
        // The observer is attached to the view model's adapter, which is why onDestroyView must
        // remove it.
        viewModel.chatAdapter.registerAdapterDataObserver(insertObserver!!)

        //Scroll to latest message in the recycler view list
        requireView().findViewById<AppCompatImageView>(R.id.chatActiveScroll).setOnClickListener {
            requireView().findViewById<AppCompatImageView>(R.id.chatActiveScroll).visibility = View.GONE
            // The target is the current list size, aiming at the end of the list where new
            // messages are added.
            requireView().findViewById<RecyclerView>(R.id.chatActiveData).smoothScrollToPosition(viewModel.chatAdapter.currentList.size)
        }

        //Open the gallery
        requireView().findViewById<AppCompatImageButton>(R.id.chatActiveAttach).setOnClickListener {
            val fileUploadUtils = FileUploadUtils()

            // Gallery and camera share one permission check, and a refusal leads to the same
            // request.
            val permission = fileUploadUtils.checkPermission(requireContext())

            if (permission) {
                FileUploadUtils().openGallery()
            } else {
                // The answer arrives in onRequestPermissionsResult under request code 101.
                requestPermission()
            }
        }

        //Open camera
        requireView().findViewById<AppCompatImageButton>(R.id.chatActiveCamera).setOnClickListener {
            val fileUploadUtils = FileUploadUtils()

            val permission = fileUploadUtils.checkPermission(requireContext())

            if (permission) {
                FileUploadUtils().openCamera()
            } else {
                requestPermission()
            }
        }

        // brandCode.toString() is compared, so a null brandCode becomes "null" and the notice is
        // hidden; only an exact "SA" keeps it visible.
        if (ChatRequestData.brandCode.toString() != "SA") { requireView().findViewById<AppCompatTextView>(R.id.popiAct).visibility = View.GONE }

        //Privacy policy
        val popiAct = getString(R.string.privacy_policy)
        // The privacy-policy text is inserted into the popi_act format string, and
        // LinkMovementMethod makes the links that Linkify adds below respond to taps.
        requireView().findViewById<AppCompatTextView>(R.id.popiAct).text = resources.getString(R.string.popi_act, popiAct)
        requireView().findViewById<AppCompatTextView>(R.id.popiAct).movementMethod = LinkMovementMethod.getInstance()

        //Add link to popi-act
        val pattern = Pattern.compile(popiAct)
        // The policy text is compiled as a regular expression, not matched literally. Each match
        // becomes a link whose URL is the privacy string plus ":" followed by the matched text.
        Linkify.addLinks(requireView().findViewById<AppCompatTextView>(R.id.popiAct), pattern, getString(R.string.privacy) + ":")

    }

    //End chat and hide chat
    private fun closeChat() {

        // A null state matches neither named case and falls to the else branch, which ends the
        // chat.
        when(viewModel.chatState.value) {

            // While an agent is active, closing only shows the Survey popup; the chat is not reset
            // here.
            ChatState.AgentActive -> {
                //Ask user if they want to exit chat with feedback option
                DialogPopup.newInstance(GetContext.context!!.getString(R.string.have_a_minute),
                    GetContext.context!!.getString(R.string.quick_feedback_description, Data.chatAgent),
                    PopupType.Survey
                ).show(GetContext.context!!.supportFragmentManager, "DialogPopup")

                //Hide pulse
                val minimizePulse: AppCompatImageView = requireView().findViewById(R.id.pulseNotify)
                minimizePulse.alpha = 0F

            }

            // No chat is running, so the panel is simply hidden.
            ChatState.CanRequestChat -> {
                Utils(requireActivity()).hideChat()

                //Hide pulse
                val minimizePulse: AppCompatImageView = requireView().findViewById(R.id.pulseNotify)
                minimizePulse.alpha = 0F

            }

            else -> {
                // GetContext.context is used as the hosting activity. The end-chat dialog is only
                // added while that activity is alive and the app is in the foreground, but the
                // reset below runs either way.
                if ((!GetContext.context!!.isFinishing && !GetContext.context!!.isDestroyed) && !Utils().isAppInBackground(GetContext.context!!)) {
                    val fragmentManager = GetContext.context!!.supportFragmentManager

                    //Ask user if they want to exit chat with feedback option
                    val surveyDialog = DialogPopup.newInstance(GetContext.context!!.getString(R.string.have_a_minute),
                        GetContext.context!!.getString(R.string.quick_feedback_description, Data.chatAgent),
                        PopupType.EndChat
                    )
                    // commitAllowingStateLoss does not throw when the activity state has already
                    // been saved, unlike commit.
                    fragmentManager.beginTransaction().apply {
                        add(surveyDialog, "surveyDialog")
                        commitAllowingStateLoss()
                    }
                }
                //Reset chat variables to initiate new chat
                viewModel.handleEndChat()
                // postValue delivers on the main thread later, so observers see these three values
                // after closeChat returns, not immediately.
                viewModel.showScreenPost.postValue(ShowScreen.HomeScreen)
                viewModel.chatStatePost.postValue(ChatState.CanRequestChat)
                viewModel.chatTitlePost.postValue(getString(R.string.live_chat_ready))

                //Hide pulse
                val minimizePulse: AppCompatImageView = requireView().findViewById(R.id.pulseNotify)
                minimizePulse.alpha = 0F
            }
        }
    }

    //Request permission for Gallery and Camera
    private fun requestPermission() {
        // Asked through the fragment, so that onRequestPermissionsResult below gets the answer.
        requestPermissions(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            ),
            101
        )
    }

    //Show error when starting a chat
    private fun handleInitiateError(errorTitle: String, errorDescription: String) {
        // Only the description's colour is set here; the title and description texts arrive
        // through the posted LiveData values.
        requireView().findViewById<AppCompatTextView>(R.id.chatInitializeDescription).setTextColor(Color.parseColor("#FF0000"))
        viewModel.chatTitlePost.postValue(errorTitle)
        viewModel.chatDescriptionPost.postValue(errorDescription)
    }

    //Check if chat is ready to start
    private fun canInitializeChat(): Boolean {

        // Either a name or a mobile number counts, e.g. name "" with mobile "0821" passes this
        // check.
        val nameCheck = (requireView().findViewById<AppCompatEditText>(R.id.chatInitializeName).text.toString().isNotEmpty()
                || requireView().findViewById<AppCompatEditText>(R.id.chatInitializeMobileNumber).text.toString().isNotEmpty())

        val queryTypeCheck = requireView().findViewById<AppCompatEditText>(R.id.chatInitializeQueryType).text.toString().isNotEmpty()

        return if (nameCheck && queryTypeCheck) {
            // If activeColour has no value yet, a fixed fallback colour is used, so a completed
            // form is still tinted.
            val colour = if (ChatRequestData.activeColour.value.isNullOrEmpty()) "#439539" else ChatRequestData.activeColour.value

            val initiateButton : AppCompatButton = requireView().findViewById(R.id.chatInitializeStart)
            val rectangle = initiateButton.background as StateListDrawable
            val utils = Utils()
            utils.changeSolidOrStroke(rectangle, Color.parseColor(colour), false)


            //Remove error
            requireView().findViewById<AppCompatTextView>(R.id.chatInitializeError).visibility = View.GONE
            true
        } else {
            val initiateButton : AppCompatButton = requireView().findViewById(R.id.chatInitializeStart)
            val rectangle = initiateButton.background as StateListDrawable
            val utils = Utils()
            // An incomplete form gets a fixed disabled colour. Any visible error is left as it is
            // until the form becomes complete.
            utils.changeSolidOrStroke(rectangle, Color.parseColor("#C7C7C7"), false)
            false
        }
    }

    //Show error when trying to to start a chat
    private fun initializeChatError(message: String) {
        // The label stays visible until canInitializeChat sees a complete form and hides it.
        requireView().findViewById<AppCompatTextView>(R.id.chatInitializeError).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.chatInitializeError).text = message
    }

    // The adapter outlives the view, so the view's insert observer goes with it.
    override fun onDestroyView() {
        super.onDestroyView()
        insertObserver?.let { viewModel.chatAdapter.unregisterAdapterDataObserver(it) }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // The code matches the one sent by requestPermission; other request codes are ignored.
            101 -> {

                //Check if the permission was granted
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {

                    // Only results 0 and 1 (read and write storage) are checked, and a grant
                    // always opens the gallery, including after a request made from the camera
                    // button.
                    FileUploadUtils().openGallery()

                } else {
                    Toast.makeText(
                        GetContext.context,
                        "Permission Denied",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
