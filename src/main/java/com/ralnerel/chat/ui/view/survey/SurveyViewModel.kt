/*
 * Loads a post-chat survey and submits the user's answers. On creation it requests the questions
 * for the current chat key and agent. The callback fills surveyUserResponse with one blank
 * Selection per question and hands the questions to surveyAdapter, which shares that same answer
 * list. submitSurvey wraps the answers together with chat and request data, sends them, clears the
 * loading flag, and shows a success or an error popup. Both outcomes read shared state from Data,
 * ChatRequestData, SetUserData and GetContext.context.
 */
package com.ralnerel.chat.ui.view.survey

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralnerel.chat.R
import com.ralnerel.chat.apiclasses.Survey
import com.ralnerel.chat.classes.Data
import com.ralnerel.chat.classes.GetContext
import com.ralnerel.chat.classes.SetUserData
import com.ralnerel.chat.dialogs.DialogPopup
import com.ralnerel.chat.dialogs.PopupType
import com.ralnerel.chat.dialogs.SurveyDialog
import com.ralnerel.chat.models.ChatRequestData
import com.ralnerel.chat.network.ApiRoute
import com.ralnerel.chat.ui.adapters.SurveyAdapter
import com.ralnerel.chat.utils.Utils

class SurveyViewModel: ViewModel() {

    // To declare the values on Survey page
    private var _surveyUserResponse = MutableLiveData<ArrayList<ApiRoute.Selection>>(arrayListOf())
    /**
     * Exposes the same list object that surveyQuestions fills in place and submitSurvey later
     * sends.
     */
    val surveyUserResponse: LiveData<ArrayList<ApiRoute.Selection>> = _surveyUserResponse

    // SurveyAdapter to be used to display all the questions
    var surveyAdapter = SurveyAdapter(surveyUserResponse)

    // Loading state while the survey is being submitted
    var _isLoading = MutableLiveData<Boolean>()
    /**
     * submitSurvey only ever sets this back to false, when the submit callback runs.
     */
    val isLoading: LiveData<Boolean> = _isLoading

    // String to store the Agent name
    var agent: String = ""

    init {
        // Runs once per ViewModel instance, so the questions are requested as soon as it is
        // created.
        surveyQuestions()
    }

    // Load the survey questions and prepare an empty answer for each one.
    private fun surveyQuestions() {
        // A null or empty chatAgent falls back to the R.string.ralnerel text, which needs
        // GetContext.context to be non-null.
        agent = if (Data.chatAgent.isNullOrEmpty()) GetContext.context!!.getString(R.string.ralnerel) else Data.chatAgent.toString()

        // Without a chat key no request is made, and the answer list stays empty.
        if (!Data.chatKey.isNullOrEmpty()) {
            val postSurveyRoute = ApiRoute.PostSurvey(
                Data.chatKey!!, "SA-v2", "en-US", agent
            )

            // Given three questions, Selections are placed at indexes 0, 1 and 2 with empty
            // answers. Because the list starts empty, each insert behaves like an append.
            Survey().postSurvey(postSurveyRoute.cultureCode, postSurveyRoute.brandCode, postSurveyRoute.agent, postSurveyRoute.headers) { questions ->
                // Order maintained by using index
                questions?.forEachIndexed { index, postSurveyResponse ->
                    surveyUserResponse.value?.add(index, ApiRoute.Selection(postSurveyResponse.question, "", ""))
                }
                // If the callback's question list is null, no answers are added and the adapter is
                // given null.
                surveyAdapter.submitList(questions?.toMutableList())
            }
        }
    }

    // Submit completed survey
    fun submitSurvey(dialog: SurveyDialog) {
        // Fields that are null become the text "null" through toString. Data.chatKey must still be
        // set at this point.
        val submitSurveyRoute = surveyUserResponse.value?.let { feedback ->
            ApiRoute.SubmitSurvey(
                Data.chatKey!!, Data.chatAgent, SetUserData.chatId.toString(), ChatRequestData.brandCode.toString(),
                ChatRequestData.firstName.toString(), ChatRequestData.queryType.toString(), ChatRequestData.mobileNumber.toString(),
                "", feedback
            )
        }

        // The route and its body are unwrapped with !!, so a null route or a null body throws
        // before anything is sent.
        Survey().submitSurvey(submitSurveyRoute!!.headers, submitSurveyRoute.body!!) { response, error ->

            _isLoading.postValue(false)

            // Success
            if (response != null) {
                // dismissAllowingStateLoss still works after the activity has saved its state.
                dialog.dismissAllowingStateLoss()

                val activity = GetContext.context!!
                // A finishing or destroyed activity gets no popup.
                if (activity.isFinishing || activity.isDestroyed) return@submitSurvey
                // When the app is in the background, the survey is dismissed but no confirmation
                // is shown.
                if (Utils().isAppInBackground(GetContext.context!!)) return@submitSurvey

                DialogPopup
                    .newInstance(
                        GetContext.context?.getString(R.string.post_feedback_title).toString(),
                        GetContext.context?.getString(R.string.post_feedback).toString(),
                        PopupType.General
                    ).also {
                        // Adds the popup under the tag "DialogPopup", allowing state loss just as
                        // the dismiss does.
                        GetContext.context!!.supportFragmentManager.beginTransaction()
                            .add(it, "DialogPopup")
                            .commitAllowingStateLoss()
                    }
            } else {
                // Failure
                val activity = GetContext.context!!
                // On failure the survey dialog stays open, so the user can submit again.
                if (activity.isFinishing || activity.isDestroyed) return@submitSurvey

                if (Utils().isAppInBackground(GetContext.context!!)) return@submitSurvey

                DialogPopup
                    .newInstance(
                        GetContext.context?.getString(R.string.post_survey_error_title).toString(),
                        GetContext.context?.getString(R.string.post_survey_error_description).toString(),
                        PopupType.General
                    ).also {
                        GetContext.context!!.supportFragmentManager.beginTransaction()
                            .add(it, "DialogPopup")
                            .commitAllowingStateLoss()
                    }
            }
        }
    }
}
