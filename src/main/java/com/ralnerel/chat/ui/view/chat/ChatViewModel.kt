/*
 * Runs a live chat session for the chat screen and exposes its progress as LiveData for the UI to
 * observe. On creation it fetches a chat key, then pre-chat survey questions for the query
 * drop-down, and only after that marks the chat as requestable. requestChat starts a session whose
 * ids are kept in SetUserData, and that session is then polled every four seconds on a Timer
 * thread. Each poll's status code is routed by handleStatusCode according to the current
 * ChatState, either into handleActiveChat, which turns server events into transcript rows, titles,
 * dialogs and badges, or into handleEndChat, which stops polling and resets the screen. The list
 * receivedMessages backs chatAdapter, while sentMessages holds the client's own messages until a
 * later poll marks them delivered.
 */
package com.ralnerel.chat.ui.view.chat

import android.util.Log
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralnerel.chat.R
import com.ralnerel.chat.apiclasses.Chat
import com.ralnerel.chat.apiclasses.Survey
import com.ralnerel.chat.classes.Data
import com.ralnerel.chat.classes.GetContext
import com.ralnerel.chat.classes.NotificationUtils
import com.ralnerel.chat.classes.SetUserData
import com.ralnerel.chat.dialogs.DialogPopup
import com.ralnerel.chat.dialogs.PopupType
import com.ralnerel.chat.models.ChatRequestData
import com.ralnerel.chat.models.ChatRequestResponse
import com.ralnerel.chat.models.DropDownElement
import com.ralnerel.chat.models.From
import com.ralnerel.chat.models.Message
import com.ralnerel.chat.models.MessageType
import com.ralnerel.chat.models.Type
import com.ralnerel.chat.network.ApiRoute
import com.ralnerel.chat.ui.adapters.ChatAdapter
import com.ralnerel.chat.utils.Utils
import java.io.File
import java.util.ArrayList
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * Most state changes use postValue, which applies its value later on the main thread, so
 * chatState.value can still hold the previous state for a moment after a post, and the branches
 * that read it see whatever was last applied.
 */
class ChatViewModel : ViewModel() {

    var chatAdapter: ChatAdapter = ChatAdapter()
    /**
     * Client messages echoed locally but not yet marked delivered, oldest first; handleActiveChat
     * consumes the head entry for each message it processes.
     */
    private var sentMessages = arrayListOf<Message>()
    /**
     * The transcript shown by chatAdapter; the same list object is passed to submitList every
     * time, so rows are appended here and then announced with notifyItemInserted.
     */
    private var receivedMessages = arrayListOf<Message>()
    /**
     * Drop-down entries gathered by preSurvey; this list object itself is what gets posted to
     * _queryTypeList.
     */
    private val queryQuestion = ArrayList<DropDownElement>()


    /**
     * The Post-suffixed fields are public and mutable, and each has a read-only LiveData view
     * beside it for observers.
     */
    var chatTitlePost = MutableLiveData<String>()
    val chatTitle: LiveData<String> get() = chatTitlePost
    var chatDescriptionPost = MutableLiveData<String>()
    val chatDescription: LiveData<String> get() = chatDescriptionPost
    private var _queryTypeList = MutableLiveData(arrayListOf<DropDownElement>())
    val queryTypeList : LiveData<ArrayList<DropDownElement>> get() = _queryTypeList
    var showScreenPost = MutableLiveData<ShowScreen>()
    val showScreen : LiveData<ShowScreen> get() = showScreenPost
    var chatStatePost = MutableLiveData<ChatState>()
    val chatState : LiveData<ChatState> get() = chatStatePost
    private var _chatError = MutableLiveData<ChatError>()
    val chatError : LiveData<ChatError> get() = _chatError
    private var _chatMessageHint = MutableLiveData<String>()
    val chatMessageHint : LiveData<String> get() = _chatMessageHint


    /**
     * Startup posts the placeholder title and the home screen, then starts the key, survey and
     * ready chain; nothing can be requested until preSurvey posts CanRequestChat.
     */
    init {
        chatTitlePost.postValue(GetContext.context?.getString(R.string.live_chat_initializing))
        chatDescriptionPost.postValue(GetContext.context?.getString(R.string.welcome_description))
        showScreenPost.postValue(ShowScreen.HomeScreen)
        chatKey()
    }

    /**
     * Polling timer for refreshChat; refreshChatTask replaces it, and endChat and onCleared cancel
     * it.
     */
    private var timer: Timer? = null
    private var isRunning = false

    /**
     * Fetches the key that every later route needs, storing it with all double quotes removed, so
     * a reply of "abc" is kept as abc. A null or empty reply stops the chain with ChatError and
     * KeyError, and preSurvey is never reached.
     */
    private fun chatKey(){
        val chatKey = ApiRoute.ChatKey
        Chat().chatKey(chatKey.headers) {response, error ->
            if (response != null && response.isNotEmpty()){
                Data.chatKey = response.replace("\"", "")
                preSurvey()
            }else{
                chatStatePost.postValue(ChatState.ChatError)
                _chatError.postValue(ChatError.KeyError)
            }
        }
    }

    private fun preSurvey() {
        // The brand code is fixed to "default", while the culture code comes from ChatRequestData.
        val preSurveyDetails = ApiRoute.PreSurvey(Data.chatKey.toString(), "default", cultureCode = ChatRequestData.cultureCode.toString())
        Survey().preSurvey(preSurveyDetails.cultureCode, preSurveyDetails.brandCode, preSurveyDetails.headers) { response, error ->
            if (response != null && response.isNotEmpty()) {
                for (query in response){
                    // Each survey question serves as both the label and the value of its entry.
                    queryQuestion.add(DropDownElement(query.question, query.question))
                }
                _queryTypeList.postValue(queryQuestion)
            }else {
                // With no questions, a single general-query entry keeps the drop-down usable.
                queryQuestion.add(DropDownElement(GetContext.context?.getString(R.string.general_query), GetContext.context?.getString(R.string.general_query)))
                _queryTypeList.postValue(queryQuestion)
            }
            // This runs on both branches, so a failed survey still lets the user request a chat.
            chatTitlePost.postValue(GetContext.context?.getString(R.string.live_chat_ready))
            chatStatePost.postValue(ChatState.CanRequestChat)
        }
    }

    /**
     * Starts a session: the user's first name fills both name fields, and the details travel as
     * one string of Key:value pairs joined by ||, such as BrandCode:x||LanguageCode:y.
     * Data.chatKey must already be set by chatKey, or the !! throws.
     */
    fun requestChat(){
        chatTitlePost.postValue(GetContext.context?.getString(R.string.chat_requesting))
        showScreenPost.postValue(ShowScreen.RequestingScreen)
        val requestData = ApiRoute.ChatRequest(
            Data.chatKey!!,
            ChatRequestData.firstName.toString(),
            "",
            ChatRequestData.firstName.toString(),
            "BrandCode:${ChatRequestData.brandCode}||LanguageCode:${ChatRequestData.languageId}||IsMobile:true||AccountNumber:${ChatRequestData.mobileNumber}||Skill:${ChatRequestData.skill}||CasinoID:${ChatRequestData.casinoId}||CountryCode:${ChatRequestData.countryCode}||IsLoggedIn:${ChatRequestData.isLoggedIn}||AccountId:${ChatRequestData.mobileNumber}||Name:${ChatRequestData.firstName}||IsVIP:false||PreChat:${ChatRequestData.queryType}||PhoneNumber:${ChatRequestData.firstName}"
        )
        Chat().chatRequest(requestData.headers, requestData.body!!){ response, error ->
            if (response != null) {
                // Stores the returned ids, which the refresh, typing, send and end calls all read
                // back from SetUserData.
                SetUserData().setChatData(response)
                // The state is set directly rather than posted, so handleStatusCode, called next,
                // reads Requesting from chatState.value at once; setValue must run on the main
                // thread.
                chatStatePost.value = ChatState.Requesting
                // With the state at Requesting, status 0 starts polling, 1 returns home with a
                // retry error, and 2 ends the session, so no refresh body is needed on these
                // paths.
                handleStatusCode(response.statusCode.toInt(), null)
            }else{
                // A null reply puts the screen back home with RequestError and the ChatError
                // state.
                _chatError.postValue(ChatError.RequestError)
                chatStatePost.postValue(ChatState.ChatError)
                showScreenPost.postValue(ShowScreen.HomeScreen)
            }
        }
    }

    /**
     * One poll: a reply goes to handleStatusCode together with its body, so that status 0 can
     * reach handleActiveChat. A null reply only logs, whatever the state, and the next tick tries
     * again.
     */
    private fun refreshChat(userId: String, chatId: String, alias: String, secureKey: String){
        val refreshData = ApiRoute.ChatRefresh(Data.chatKey!!,
            userId, chatId,alias,secureKey)
        Chat().chatRefresh(refreshData.headers, refreshData.body!!){ response, error ->
            if (response != null) {
                handleStatusCode(response.statusCode.toInt(), response)
            } else {
                when(chatState.value){
                    ChatState.AgentActive -> {
                        Log.d("Other", "Other")
                    }

                    else -> {
                        Log.d("Other", "Other")
                    }
                }
            }
        }
    }

    /**
     * Stops polling first, so no tick runs after the session is torn down. The end request is
     * skipped only when all four ids are null or empty, and its reply is ignored.
     */
    private fun endChat(){
        timer?.cancel()
        isRunning = false
        if (SetUserData.userId.isNullOrEmpty() && SetUserData.chatId.isNullOrEmpty() && SetUserData.alias.isNullOrEmpty() && SetUserData.secureKey.isNullOrEmpty()){

        }else {
            val requestData = ApiRoute.EndChat(Data.chatKey!!, SetUserData.userId.toString(), SetUserData.chatId.toString(), SetUserData.alias.toString(), SetUserData.secureKey.toString())
            Chat().chatEnd(requestData.headers, requestData.body!!){

            }
        }
    }

    /**
     * Reports typing only once a key and a user id exist, that is after requestChat has stored the
     * session; the reply is ignored.
     */
    fun playerIsTyping(){
        if (!Data.chatKey.isNullOrEmpty()){
            if (!SetUserData.userId.isNullOrEmpty()){
                val requestData = ApiRoute.ChatStartTyping(Data.chatKey!!, SetUserData.userId.toString(), SetUserData.chatId.toString(), SetUserData.alias.toString(), SetUserData.secureKey.toString())
                Chat().chatStartTyping(requestData.headers, requestData.body!!){

                }
            }
        }
    }

    fun sendMessage(clientMessage: String, messageType: String){
        // The key must be set; the ids come from the current session in SetUserData.
        val requestData = ApiRoute.ChatSendMessage(Data.chatKey!!, clientMessage,
            messageType, SetUserData.chatId.toString(), SetUserData.userId.toString(), SetUserData.secureKey.toString(),SetUserData.alias.toString())
        Chat().chatSendMessage(requestData.headers, requestData.body!!){
            // A failed send has no position, so nothing is echoed.
            if (it == null) return@chatSendMessage
            // The echo is built locally as a client message. Its index is the server's next
            // position minus one, so nextPosition 7 gives index 6, and handleActiveChat later
            // matches on that index.
            val from = From(Data.chatClient.toString(), 1, Type.Client)
            val sentByClient = Message(from, (it.nextPosition.toInt() - 1).toLong(), MessageType.Message, System.currentTimeMillis(), clientMessage, null, null, null)
            // The message waits here for its delivery mark and is also appended to the transcript
            // right away.
            sentMessages.add(sentByClient)
            receivedMessages.add(receivedMessages.size, sentByClient)
            chatAdapter.submitList(receivedMessages)
            chatAdapter.notifyItemInserted(receivedMessages.size -1)
        }
    }

    fun sendFileMessage(file: File) {
        // Extract the file extension and replace jpeg with jpg
        var fileName = file.name
        // Only the last extension is compared, after lowercasing, so "a.b.JPEG" counts as jpeg.
        val fileExtension = fileName.lowercase(Locale.getDefault()).substringAfterLast(".")
        when(fileExtension){
            "jpeg" -> {
                // This replaces every "jpeg" in the name, in any case, so "photo.JPEG" becomes "photo.jpg".
                fileName = fileName.replace("jpeg", "jpg", ignoreCase = true)
            }
        }

        // Unlike the other fields, alias is forced with !!, so the call throws when no session
        // alias is stored.
        val requestData = ApiRoute.ChatUploadFile(
            Data.chatKey.toString(),
            SetUserData.chatId.toString(),
            SetUserData.userId.toString(),
            SetUserData.secureKey.toString(),
            SetUserData.alias!!,
            file,
            fileName
        )

        // A success is only logged. The file is not added to the transcript here; it can appear
        // through a later poll as a FileUploaded entry.
        Chat().chatSendFileMessage(requestData.headers, requestData.body!!) { response, error ->
            if (error != null) {
                // When the activity is finishing or destroyed, no dialog is shown.
                if (GetContext.context!!.isFinishing || GetContext.context!!.isDestroyed) {
                    // Handle the case when the activity is no longer active
                    return@chatSendFileMessage
                }
                // The file-support dialog appears only while the app is in the foreground.
                if (!Utils().isAppInBackground(GetContext.context!!)) {
                    val dialog = DialogPopup.newInstance(
                        GetContext.context!!.getString(R.string.file_support_title),
                        GetContext.context!!.getString(R.string.file_support_description),
                        PopupType.FileUpload
                    )
                    dialog.show(GetContext.context!!.supportFragmentManager, "DialogPopup")
                }
            } else {
                Log.d("ImageSent", response.toString())
            }
        }
    }

    /**
     * Polls at a fixed rate of 4000 ms, with the first run at once, on the Timer's own thread, so
     * everything the task changes is posted rather than set.
     */
    private fun refreshChatTask(userId: String, chatId: String, alias: String, secureKey: String) {
        // A timer of an earlier request stops before this one takes its place.
        timer?.cancel()
        timer = Timer()
        isRunning = true
        val refreshInterval = 4000L
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {

                // The first tick moves a fresh request from Requesting to Requested, so later
                // status 0 replies are routed to handleActiveChat instead of starting another
                // timer.
                if (chatState.value == ChatState.Requesting){
                    chatStatePost.postValue(ChatState.Requested)
                }
                refreshChat(userId, chatId, alias, secureKey)

            }
        }, 0, refreshInterval)
    }

    /**
     * Routes a server status by the current state. Status 0 means the session goes on, while 1 and
     * 2 end it from whatever stage it reached. Other codes and other states are ignored, and any
     * exception, such as one from a !! on a missing body, is printed and swallowed.
     */
    private fun handleStatusCode(statusCode: Int?, refreshResponse : ChatRequestResponse?) {
        try {
            when (statusCode) {
                0 -> {
                    when (chatState.value) {
                        ChatState.Requesting -> {
                            refreshChatTask(
                                SetUserData.userId.toString(),
                                SetUserData.chatId.toString(),
                                SetUserData.alias.toString(),
                                SetUserData.secureKey.toString()
                            )
                        }

                        ChatState.Requested -> {
                            handleActiveChat(refreshResponse!!)
                        }

                        ChatState.AgentActive -> {
                            handleActiveChat(refreshResponse!!)
                        }

                        else -> {
                            Log.d("Other", "Other")
                        }
                    }
                }

                // At Requesting, status 1 only resets the screen without calling handleEndChat.
                // From Requested or WaitingForAgent it also ends the session, and with an agent
                // active it ends the session without posting an error.
                1 -> {
                    when (chatState.value) {
                        ChatState.Requesting -> {
                            chatStatePost.postValue(ChatState.CanRequestChat)
                            _chatError.postValue(ChatError.RequestErrorRetry)
                            showScreenPost.postValue(ShowScreen.HomeScreen)
                        }

                        ChatState.Requested -> {
                            chatStatePost.postValue(ChatState.CanRequestChat)
                            _chatError.postValue(ChatError.RequestErrorRetry)
                            showScreenPost.postValue(ShowScreen.HomeScreen)
                            handleEndChat()
                        }

                        ChatState.WaitingForAgent -> {
                            chatStatePost.postValue(ChatState.CanRequestChat)
                            _chatError.postValue(ChatError.RequestErrorRetry)
                            showScreenPost.postValue(ShowScreen.HomeScreen)
                            handleEndChat()
                        }

                        ChatState.AgentActive -> {
                            handleEndChat()
                        }

                        else -> {
                            Log.d("Other", "Other")
                        }
                    }
                }

                // Status 2 ends the session at every listed stage; RequestError and the home
                // screen are added only while no agent is active.
                2 -> {
                    when (chatState.value) {
                        ChatState.Requesting -> {
                            handleEndChat()
                            _chatError.postValue(ChatError.RequestError)
                            showScreenPost.postValue(ShowScreen.HomeScreen)
                        }

                        ChatState.Requested -> {
                            handleEndChat()
                            _chatError.postValue(ChatError.RequestError)
                            showScreenPost.postValue(ShowScreen.HomeScreen)
                        }

                        ChatState.WaitingForAgent -> {
                            handleEndChat()
                            _chatError.postValue(ChatError.RequestError)
                            showScreenPost.postValue(ShowScreen.HomeScreen)
                        }

                        ChatState.AgentActive -> {
                            handleEndChat()
                        }

                        else -> {
                            Log.d("Other", "Other")
                        }
                    }
                }

                else -> {
                }
            }

        }catch (ex: Exception){
            ex.printStackTrace()
        }
    }

    /**
     * endChat runs first, and the outcome then depends on the state. With an agent active, the
     * chat becomes Ended and its transcript stays; otherwise the screen returns home, ready for a
     * new request, and the transcript is cleared.
     */
    fun handleEndChat(){
        endChat()
        when(chatState.value){
            ChatState.AgentActive -> {
                chatStatePost.postValue(ChatState.Ended)
                chatTitlePost.postValue(GetContext.context?.getString(R.string.chat_ended))
            }

            else -> {
                chatStatePost.postValue(ChatState.CanRequestChat)
                chatTitlePost.postValue(GetContext.context?.getString(R.string.live_chat_ready))
                showScreenPost.postValue(ShowScreen.HomeScreen)
                receivedMessages.clear()
            }
        }
    }

    /**
     * Walks one refresh's events in order and applies each one to the UI: agent joins and leaves,
     * typing, hint notices and new messages. Client typing events are removed from messages along
     * the way, which changes the size compared further down.
     */
    private fun handleActiveChat(refreshResponse : ChatRequestResponse){
        val messages = refreshResponse.messages
        if (messages.any()){
            // A copy is walked, because the client's own typing entries are removed from messages.
            for (message in messages.toList()){
                when(message.messageType){
                    MessageType.ParticipantJoined -> {
                        when (message.messageFrom.type) {
                            Type.Agent -> {
                                // Only a new agent name, compared ignoring case, changes the state
                                // and title, so repeated join events from the same agent do not
                                // post them again.
                                if (!Data.chatAgent.equals(message.messageFrom.nickname, true)) {
                                    Data.chatAgent =
                                        message.messageFrom.nickname.capitalize(Locale.getDefault())
                                    chatStatePost.postValue(ChatState.AgentActive)
                                    showScreenPost.postValue(ShowScreen.RequestedScreen)
                                    chatTitlePost.postValue(
                                        GetContext.context!!.getString(
                                            R.string.chat_active,
                                            Data.chatAgent.toString()
                                        )
                                    )
                                }
                            }

                            else -> {
                                Log.d("OtherParticipant", message.messageFrom.type.toString())
                            }
                        }
                    }

                    MessageType.ParticipantLeft -> {
                        when(message.messageFrom.type){
                            Type.Agent -> {
                                // The session ends before the title is set, so the agent-left
                                // title replaces the ready or ended title that handleEndChat
                                // posts.
                                handleEndChat()
                                chatTitlePost.postValue(GetContext.context!!.getString(R.string.chat_agent_left, Data.chatAgent))
                                // continue moves on to the next event, so when the activity is
                                // gone only the dialog is lost.
                                if (GetContext.context!!.isFinishing || GetContext.context!!.isDestroyed) {
                                    // Handle the case when the activity is no longer active
                                    continue
                                }
                                if (!Utils().isAppInBackground(GetContext.context!!)) {
                                    val surveyFeedbackDialog = DialogPopup.newInstance(
                                        GetContext.context!!.getString(R.string.have_a_minute),
                                        GetContext.context!!.getString(
                                            R.string.quick_feedback_description,
                                            Data.chatAgent
                                        ),
                                        PopupType.EndChat
                                    )
                                    // commitAllowingStateLoss lets the feedback dialog be added
                                    // even after the activity saved its state, where a plain
                                    // commit would throw.
                                    GetContext.context!!.supportFragmentManager.beginTransaction()
                                        .add(surveyFeedbackDialog, "DialogPopup")
                                        .commitAllowingStateLoss()
                                }
                            }

                            else -> {
                                Log.d("OtherParticipant", message.messageFrom.type.toString())
                            }
                        }
                    }

                    MessageType.TypingStarted -> {
                        when(message.messageFrom.type){
                            Type.Client -> {
                                // The event is removed from messages, not from the copy being
                                // walked, so the loop stays valid.
                                messages.remove(message)
                            }

                            else -> {
                                chatTitlePost.postValue(GetContext.context!!.getString(R.string.chat_agent_typing, Data.chatAgent))
                            }
                        }
                    }

                    MessageType.Message, MessageType.FileUploaded -> {
                        // Events from the chat.notification nickname become the input hint, not
                        // transcript rows.
                        if (message.messageFrom.nickname == "chat.notification"){
                            val hintMessage = message.messageText
                            _chatMessageHint.postValue(hintMessage.toString())
                            continue
                        }

                        // Messages are processed when the adapter's row count differs from the
                        // number of messages in this refresh, or the message is not shown yet.
                        if (chatAdapter.currentList.size != messages.size || !receivedMessages.contains(message)){
                            if (sentMessages.isNotEmpty()){
                                // Mark the oldest pending sent message as delivered; one no longer
                                // shown, after the transcript was cleared, is only dropped.
                                val filterReceived = chatAdapter.currentList.filter { it.messageIndex == sentMessages[0].messageIndex }
                                if (filterReceived.isNotEmpty()) {
                                    receivedMessages.find { it.messageIndex == filterReceived[0].messageIndex }?.hasDelivered = true

                                    val filterReceivedDelivered = chatAdapter.currentList.find { it.messageIndex == filterReceived[0].messageIndex }
                                    chatAdapter.notifyItemChanged(chatAdapter.currentList.indexOf(filterReceivedDelivered))
                                }

                                // The head entry is dropped whether or not a row matched, so each
                                // processed message consumes one pending entry.
                                sentMessages.removeAt(0)
                            }
                            // Agent messages are appended only once, judged by Message equality,
                            // and only when they have text.
                            if (message.messageFrom.type == Type.Agent){
                                if (!receivedMessages.contains(message)){
                                    if (!message.messageText.isNullOrEmpty() && (message.messageType != MessageType.TypingStarted && message.messageType != MessageType.TypingStopped)){
                                        receivedMessages.add(message)
                                        chatAdapter.submitList(receivedMessages)
                                        chatAdapter.notifyItemInserted(receivedMessages.size -1)
                                        chatTitlePost.postValue(GetContext.context!!.getString(R.string.chat_active, Data.chatAgent.toString()))

                                        // While the chat is hidden, every new agent message raises
                                        // the badge count, in the foreground or the background
                                        // alike. When the chat is shown but the app is in the
                                        // background, the dot is hidden and the count is reset.
                                        if (Utils.isHidden && Utils().isAppInBackground(GetContext.context!!)){
                                            setNotificationBadge()
                                        } else if (Utils.isHidden && !Utils().isAppInBackground(GetContext.context!!)){
                                            setNotificationBadge()
                                        } else if (!Utils.isHidden && Utils().isAppInBackground(GetContext.context!!) && ChatRequestData.notificationDot != null){
                                            ChatRequestData.notificationDot?.visibility = View.GONE
                                            chatHiddenCount = 0
                                        }

                                        if (Utils().isAppInBackground(GetContext.context!!)){
                                            // The push shows the text of the message just added.
                                            NotificationUtils().displayChatPush(Data.chatAgent.toString(), message.messageText.toString())
                                        }
                                    }
                                }
                            }
                            // For client entries, only types other than Message that carry text,
                            // which here means FileUploaded, are added, since text the client sent
                            // was already echoed by sendMessage.
                            if (message.messageFrom.type == Type.Client){
                                if (!receivedMessages.contains(message)){
                                    val noBody = message.messageText.isNullOrEmpty()
                                    if (!noBody && (message.messageType != MessageType.Message && (message.messageType != MessageType.TypingStarted && message.messageType != MessageType.TypingStopped))){
                                        receivedMessages.add(message)
                                        chatAdapter.submitList(receivedMessages)
                                        chatAdapter.notifyItemInserted(receivedMessages.size -1)
                                    }
                                }
                            }
                        }
                    }

                    else -> {
                        Log.d("Other", "Other")
                    }
                }
            }
        }
    }

    // The chat screen is gone for good, so its refresh timer stops with it.
    override fun onCleared() {
        timer?.cancel()
    }

    companion object{
        /**
         * Shared by all instances: the number of agent messages received while the chat was
         * hidden. The badge shows it, and it is reset when the dot is hidden.
         */
        var chatHiddenCount = 0
    }

    /**
     * Raises the count even when no badge view exists; when one does, it shows the new total, so a
     * third hidden message displays 3.
     */
    private fun setNotificationBadge(){
        chatHiddenCount++
        if (ChatRequestData.notificationDot != null) {
            ChatRequestData.notificationDot?.visibility = View.VISIBLE
            ChatRequestData.notificationDot?.text = chatHiddenCount.toString()
        }
    }
}
