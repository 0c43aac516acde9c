/*
 * Runs a two-step mobile password reset inside a dialog: the first panel takes a number and
 * requests a code, and the second takes the one-time code and a new password and submits them. The
 * companion field passwordResetName carries the formatted number from the request step, or from
 * the have-code button, into playerPasswordReset. It also prefills the number field when the view
 * is created and is cleared in onDestroyView. Both network callbacks decode the reply as text and
 * treat any body containing "Payload" as an error to display; otherwise they move to the reset
 * panel or close the dialog.
 */
package com.evlevel.za.ui.views.password

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doOnTextChanged
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.evlevel.za.R
import com.evlevel.za.apiclasses.Authentication
import com.ralnerel.chat.utils.Utils as ChangeColour
import com.evlevel.za.classes.Data
import com.evlevel.za.classes.Popups
import com.evlevel.za.classes.ValidateFields
import com.evlevel.za.databinding.FragmentPasswordResetCodeBinding
import com.evlevel.za.models.LoginErrorResponse
import com.evlevel.za.network.ApiRoute
import com.evlevel.za.utils.Utils
import com.google.gson.Gson
import java.util.regex.Pattern
import kotlin.text.Charsets

class PasswordResetCodeFragment : DialogFragment() {

    private lateinit var dataBind: FragmentPasswordResetCodeBinding
    private var isValid = false

    companion object {
        /**
         * Lives on the class, not the instance, so it outlives each dialog and is shared by all of
         * them until onDestroyView sets it back to null.
         */
        var passwordResetName: String? = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The container argument is not used: the layout is inflated with no parent and not
        // attached.
        dataBind = DataBindingUtil.inflate(
            LayoutInflater.from(requireContext()), R.layout.fragment_password_reset_code, null, false
        )
        return dataBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // autocomplete login field
        if(!passwordResetName.isNullOrEmpty()){
            dataBind.resetPasswordMobileNumber.setText(passwordResetName)
        }

        // The request button validates the number, shows the loader and sends the code request;
        // the panel only changes when the reply arrives.
        dataBind.resetPasswordRequest.setOnClickListener {
            // re-validate the number whenever it is edited
            dataBind.resetPasswordMobileNumber.doOnTextChanged { _, _, _, _ ->
                validateNumber()
            }

            if (validateNumber()) {
                Popups(requireActivity()).displayLoader()
                // The description switches to the code_success text before the request is sent, so
                // it is already in place when the reset panel appears.
                setPlayerSuccessMessage()
                playerPasswordResetCode()
            }
        }

        // Goes straight to the reset panel without a network call, but only if the number passes
        // the same ValidateFields check used for the have-code path.
        dataBind.resetPasswordHaveCode.setOnClickListener {
            if(dataBind.resetPasswordMobileNumber.text.isNullOrEmpty() ||
                !ValidateFields().isValidMobileNumber(dataBind.resetPasswordMobileNumber.text.toString().trim())){
                Popups(requireActivity()).displayError(
                    getString(R.string.error),
                    getString(R.string.invalid_mobile)
                )
            }else{
                // Stored as playerPasswordResetCode sends it: the dialing code, then the number
                // without its leading 0.
                passwordResetName = dataBind.resetPasswordDialingCode.text.toString().substringAfter("+") +
                        dataBind.resetPasswordMobileNumber.text.toString().removePrefix("0")
                setPlayerSuccessMessage()
                dataBind.resetPasswordCodeContainer.visibility = View.GONE
                dataBind.resetPasswordContainer.visibility = View.VISIBLE
            }
        }

        dataBind.resetPasswordCodeForgot.setOnClickListener {
            Popups(requireActivity()).displayLoader()
            playerPasswordResetCode()
        }

        dataBind.resetPasswordClose.setOnClickListener {
            dismiss()
        }
        
        dataBind.resetPasswordReset.setOnClickListener {
            Popups(requireActivity()).displayLoader()
            playerPasswordReset()
        }

        dataBind.resetPasswordShow.setOnClickListener {
            // The toggle state is read from the button's own label, so the label and the
            // transformation method must always change together.
            if(dataBind.resetPasswordShow.text.toString() == getString(R.string.sport_password_show)){
                dataBind.resetPasswordPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                dataBind.resetPasswordShow.text = getString(R.string.sport_password_hide)
            }else{
                dataBind.resetPasswordPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                dataBind.resetPasswordShow.text = getString(R.string.sport_password_show)
            }
        }


        // Tied to viewLifecycleOwner, so it stops when the view is destroyed; each colour emission
        // restyles all four buttons. ChangeColour is the chat library's Utils, a separate class
        // from com.evlevel.za.utils.Utils. The casts throw if any of these backgrounds is not a
        // StateListDrawable.
        Data.activeColor.observe(viewLifecycleOwner) {
            // request button background color change
            ChangeColour().changeSolidOrStroke(dataBind.resetPasswordRequest.background as StateListDrawable, it, false)

            // have code button background color change
            ChangeColour().changeSolidOrStroke(dataBind.resetPasswordHaveCode.background as StateListDrawable, it, false)

            // reset button background color
            ChangeColour().changeSolidOrStroke(dataBind.resetPasswordReset.background as StateListDrawable, it, false)

            // forgot code button background color change
            ChangeColour().changeSolidOrStroke(dataBind.resetPasswordCodeForgot.background as StateListDrawable, it, false)
        }
    }

    override fun onDestroyView() {
        // Clearing the shared number keeps the next dialog from being prefilled with it.
        passwordResetName = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Throws if the fragment is not showing a dialog.
        val dialog = dialog!!
        Utils.dialogSizeChanger(dialog, resources.getBoolean(R.bool.isTablet))
        // A transparent inset of 60 pixels on each side leaves a see-through margin around the
        // dialog content.
        dialog.window?.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), 60))
    }

    private fun setPlayerSuccessMessage() {
        // The two-argument fromHtml needs API 24 (N); older devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dataBind.resetPasswordDescription.text =
                Html.fromHtml(getString(R.string.code_success), Html.FROM_HTML_MODE_LEGACY)
        } else {
            dataBind.resetPasswordDescription.text =
                Html.fromHtml(getString(R.string.code_success))
        }
    }

    private fun playerPasswordResetCode(){
        // Both branches give the dialing code without its "+" followed by the number; the first
        // also drops one leading 0. For example "+27" and "0821234567" give "27821234567".
        // removePrefix only strips a 0 at the start, so a 0 elsewhere in the number leaves it
        // unchanged.
        passwordResetName = if (dataBind.resetPasswordMobileNumber.text.toString().contains("0")) {
            val dialingCode = dataBind.resetPasswordDialingCode.text.toString().substringAfter("+")
            val number = dataBind.resetPasswordMobileNumber.text.toString().removePrefix("0")
            "$dialingCode$number"
        } else {
            val dialingCode = dataBind.resetPasswordDialingCode.text.toString().substringAfter("+")
            val number = dataBind.resetPasswordMobileNumber.text
            "$dialingCode$number"
        }


        // The !! cannot fail here because the field was assigned just above.
        val api = ApiRoute.RequestPasswordResetCode(passwordResetName!!)
        Authentication().playerPasswordResetCode(
            api.baseUrl, api.headers, passwordResetName.toString()
        ) { success, error ->
            if (success != null) {
                if (Popups.isShowing()) {
                    Popups(requireActivity()).hideLoader()
                }

                val jsonAsString = success.bytes()
                val convertedString = String(jsonAsString, Charsets.UTF_8)

                // The body is matched as raw text: any reply containing "Payload" is parsed as a
                // LoginErrorResponse and its responseMessage is shown. Any other reply switches to
                // the reset panel.
                if (convertedString.contains("Payload")) {
                    val apiError =
                        Gson().fromJson(convertedString, LoginErrorResponse::class.java)
                    Popups(requireActivity()).displayError(getString(R.string.error), apiError.payload.responseMessage)
                }else if(!convertedString.contains("Payload")) {
                    dataBind.resetPasswordCodeContainer.visibility = View.GONE
                    dataBind.resetPasswordContainer.visibility = View.VISIBLE
                }
            } else {
                // A failed call hides the loader and shows the error.
                if (Popups.isShowing()) Popups(requireActivity()).hideLoader()
                if (error != null) Popups(requireActivity()).displayError(getString(R.string.error), error.message)
            }
        }
    }

    private fun playerPasswordReset(){
        // If passwordResetName is null, toString() sends the text "null" as the number.
        val api = ApiRoute.PasswordReset(passwordResetName.toString(), dataBind.resetPasswordOtpCode.text.toString(), dataBind.resetPasswordPassword.text.toString())

        // Throws if the route built no body.
        Authentication().passwordReset(
            api.baseUrl, api.headers, api.body!!
        ) { success, error ->
            if (Popups.isShowing()) {
                Popups(requireActivity()).hideLoader()
            }
            if (success == null) {
                if (error != null) Popups(requireActivity()).displayError(getString(R.string.error), error.message)
                return@passwordReset
            }

            val jsonAsString = success.bytes()
            val convertedString = String(jsonAsString, Charsets.UTF_8)

            if (convertedString.contains("Payload")) {
                val gson = Gson()
                val apiError =
                    gson.fromJson(convertedString, LoginErrorResponse::class.java)
                Popups(requireActivity()).displayError(getString(R.string.error), apiError.payload.responseMessage)
            } else if (!convertedString.contains("Payload")) {
                    // The dialog is dismissed first, and the success notice is then shown through
                    // displayError with the success title.
                    dismiss()
                    Popups(requireActivity()).displayError(
                        getString(R.string.success), getString(R.string.password_reset_success_label)
                    )
            }
        }
    }

    private fun validateNumber(): Boolean {
        //checks if field is empty
        var validate = false
        // When the field is empty, the label is shown with whatever text it already holds; only
        // the invalid branch sets its text. Both failing branches return false and turn the border
        // red.
        if (TextUtils.isEmpty(dataBind.resetPasswordMobileNumber.text)) {
            dataBind.resetPasswordMobileNumberError.visibility = View.VISIBLE
            Utils.changeSolidOrStroke(dataBind.resetPasswordMobileNumber.background as StateListDrawable, "#FF0000", true)
        } else {
            val isNumberValid = isValidMobileNumber()
            when (isNumberValid) {
                true -> {
                    dataBind.resetPasswordMobileNumberError.visibility = View.GONE
                    Utils.changeSolidOrStroke(dataBind.resetPasswordMobileNumber.background as StateListDrawable, "#bbbbbb", true)
                    validate = true
                }
                false -> {
                    dataBind.resetPasswordMobileNumberError.visibility = View.VISIBLE
                    dataBind.resetPasswordMobileNumberError.text = getString(R.string.invalid_mobile)
                    Utils.changeSolidOrStroke(dataBind.resetPasswordMobileNumber.background as StateListDrawable, "#FF0000", true)
                }
            }
        }
        return validate
    }

    private fun isValidMobileNumber(): Boolean {
        //checks against provided regex from resources
        val regex = getString(R.string.regex)
        // Every "+" in the resource regex becomes "-" before compiling. matches() requires the
        // whole field text to fit the pattern, not just part of it.
        val pattern = Pattern.compile(regex.replace("+", "-"))
        val matcher = pattern.matcher(dataBind.resetPasswordMobileNumber.text.toString())
        return matcher.matches()
    }
}
