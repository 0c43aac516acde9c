/*
 * Describes each chat API call as a subclass of a sealed route and derives what to send with it.
 * The body property picks a case by the route's type: most routes are copied and serialized to
 * JSON with Gson, the two file routes become multipart forms, and the key and survey-fetch routes
 * have no body. The headers property is built on each read: ChatKey gets Accept, Content-Type and
 * Referer, and every other route gets only an API key read from Data plus an Origin.
 */
package com.ralnerel.chat.network

import com.ralnerel.chat.classes.Data
import com.google.gson.Gson
import java.io.File
import java.net.URLConnection
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

sealed class ApiRoute {

    /**
     * Each branch rebuilds the route from its own fields and serializes that copy, so JSON keys
     * match the property names; ChatKey, PreSurvey and PostSurvey fall to the else branch and give
     * null.
     */
    val body: RequestBody?
        get() = when (this) {
            is ChatRequest -> {
                toRequestBody(ChatRequest(chatKey, nickname, emailAddress, firstName, subject))
            }
            is ChatRefresh -> {
                toRequestBody(ChatRefresh(chatKey, userId, chatId, alias, secureKey))
            }
            is EndChat -> {
                toRequestBody(EndChat(chatKey, userId, chatId, alias, secureKey))
            }
            is ChatStartTyping -> {
                toRequestBody(ChatStartTyping(chatKey, userId, chatId, alias, secureKey))
            }
            is ChatSendMessage -> {
                toRequestBody(ChatSendMessage(chatKey, message, messageType, chatId, userId, secureKey, alias))
            }
            is ChatUploadFile -> {
                // Sent as a multipart form instead of JSON; chatKey is not among the parts sent.
                toRequestMultiPartBody(ChatUploadFile(chatKey, chatId, userId, secureKey, alias, file, fileName))
            }
            is ChatFileDownload -> {
                // Kotlin picks the ChatFileDownload overload of toRequestMultiPartBody from the
                // argument's type.
                toRequestMultiPartBody(ChatFileDownload(chatId, userId, secureKey, alias, fileId))
            }
            is SubmitSurvey -> {
                // Gson drops null fields by default, so a null chatAgent leaves that key out;
                // selections becomes a JSON array of objects.
                toRequestBody(SubmitSurvey(chatKey, chatAgent, chatSession, brandCode, fullName, queryType, mobileNumber, emailAddress, selections))
            }


            else -> null

        }

    /**
     * Takes Any so one helper serves every JSON route; a new Gson is made per call.
     */
    private fun toRequestBody(route: Any): RequestBody {
        val gson = Gson()
        val json = gson.toJson(route)

        return json.toRequestBody("application/json; charset=utf-8".toMediaType())
    }

    private fun toRequestMultiPartBody(chatUploadFile: ChatUploadFile): RequestBody {
        // FORM gives the body a multipart/form-data type; if guessContentTypeFromName finds no
        // type for the file's name, the file part is sent with no media type.
        val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
        with(requestBody) {
            addFormDataPart("chatId", chatUploadFile.chatId)
            addFormDataPart("userId", chatUploadFile.userId)
            addFormDataPart("secureKey", chatUploadFile.secureKey)
            addFormDataPart("alias", chatUploadFile.alias)
            addFormDataPart("fileName", chatUploadFile.fileName )
            // The uploaded part's filename comes from the File itself, its type from that name.
            // The fileName property is sent separately as its own form field.
            addFormDataPart("file", chatUploadFile.file.name, chatUploadFile.file.asRequestBody(
                URLConnection.guessContentTypeFromName(chatUploadFile.file.name)?.toMediaTypeOrNull()))
        }
        return requestBody.build()
    }

    private fun toRequestMultiPartBody(chatDownloadFile: ChatFileDownload): RequestBody {
        val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
        with(requestBody) {
            addFormDataPart("chatId", chatDownloadFile.chatId)
            addFormDataPart("userId", chatDownloadFile.userId)
            addFormDataPart("secureKey", chatDownloadFile.secureKey)
            addFormDataPart("alias", chatDownloadFile.alias)
            // fileId is nullable in the class, but !! makes building this body throw
            // NullPointerException when it is null.
            addFormDataPart("fileId", chatDownloadFile.fileId!!)
        }
        return requestBody.build()
    }
    
    /**
     * Example: ChatKey yields Accept, Content-Type and Referer, while ChatRequest yields only
     * API-Key and Origin, because clear() first drops the two JSON headers.
     */
    val headers: HashMap<String, String>
        get() {
            val header = HashMap<String, String>()
            header["Accept"] = "application/json"
            header["Content-Type"] = "application/json"

            if (this is ChatKey) {
                header["Referer"] = "http://app-android"
            } else {
                header.clear()
                header["API-Key"] = Data.chatKey.toString()
                header["Origin"] = "http://app-android"
            }

            return header
        }

    /**
     * Has no body and is the only route whose headers lack API-Key.
     */
    object ChatKey : ApiRoute()
    data class ChatRequest(var chatKey: String, var nickname: String, var emailAddress: String, var firstName: String, var subject: String) : ApiRoute()
    data class ChatRefresh(var chatKey: String, var userId: String, var chatId: String, var alias: String, var secureKey: String) : ApiRoute()
    data class EndChat(var chatKey: String, val userId: String, val chatId: String, val alias: String, val secureKey: String) : ApiRoute()
    data class ChatSendMessage(var chatKey: String, var message: String, var messageType: String, var chatId: String, var userId:String, var secureKey: String, var alias: String): ApiRoute()
    data class ChatStartTyping(var chatKey: String, var userId: String, var chatId: String, var alias: String, var secureKey: String): ApiRoute()
    data class ChatUploadFile(var chatKey: String, var chatId: String, var userId: String, var secureKey: String, var alias: String, var file: File, var fileName: String): ApiRoute()
    data class ChatFileDownload(var chatId: String, var userId: String, var secureKey: String, var alias: String, val fileId: String?): ApiRoute()
    /**
     * Carries fields but produces no body, since body has no branch for it or PostSurvey.
     */
    data class PreSurvey(val chatKey: String, val brandCode: String, val cultureCode: String): ApiRoute()
    data class PostSurvey(val chatKey: String, val brandCode: String, val cultureCode: String, val agent: String): ApiRoute()
    data class SubmitSurvey(val chatKey: String, val chatAgent: String?, val chatSession: String, val brandCode: String, val fullName: String, val queryType: String, val mobileNumber: String, val emailAddress: String,
                            val selections: ArrayList<Selection>) : ApiRoute()

    //Selection data class is here
    data class Selection(var surveyQuestion:String = "", var userSelection: String = "", var userResponse: String = "")


}
