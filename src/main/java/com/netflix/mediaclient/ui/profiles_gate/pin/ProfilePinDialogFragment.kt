/*
 * Builds an alert dialog holding a numeric password field capped at four characters, a hidden
 * error line and a hidden spinner. The profile GUID comes from the arguments that newInstance
 * sets. When the fourth digit is entered, the error line is hidden and the GUID and PIN go to the
 * activity-scoped view model. The cancel button tells the same view model to drop the selection.
 * showProgress and handlePinError update the dialog from outside; the error path stops the
 * spinner, clears the field for another try and shows a reason.
 */
package com.netflix.mediaclient.ui.profiles_gate.pin

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.ui.widget.NetflixDialogFragment
import com.netflix.mediaclient.ui.widget.NetflixTextView
import com.netflix.mediaclient.util.StringUtils
import com.netflix.nfgsdk.R

/** Asks for a locked profile's four-digit PIN and selects the profile with it once all digits are in. */
class ProfilePinDialogFragment : NetflixDialogFragment() {

    private lateinit var viewModel: ProfilePinViewModel
    private var pinField: EditText? = null
    private var errorText: NetflixTextView? = null
    private var progress: ProgressBar? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        viewModel = ViewModelProvider(requireActivity(), ProfilePinViewModelFactory())[ProfilePinViewModel::class.java]
        // A missing GUID becomes an empty string, which is still what gets sent with the PIN.
        val profileGuid = requireArguments().getString(ARG_PROFILE_GUID).orEmpty()
        val context = requireContext()
        val field = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            // The length filter stops input at PIN_LENGTH, so afterTextChanged never sees more
            // than four characters.
            filters = arrayOf(InputFilter.LengthFilter(PIN_LENGTH))
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // The submit fires only when the length reaches four. When handlePinError
                    // clears the field, the length becomes 0, so clearing never resubmits.
                    if (s?.length == PIN_LENGTH) {
                        errorText?.visibility = View.GONE
                        viewModel.selectProfile(profileGuid, s.toString())
                    }
                }
            })
        }
        val error = NetflixTextView(context).apply { visibility = View.GONE }
        val spinner = ProgressBar(context).apply { visibility = View.GONE }
        // These views are kept in fields so showProgress and handlePinError can reach them after
        // the dialog is built.
        pinField = field
        errorText = error
        progress = spinner
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(field)
            addView(error)
            addView(spinner)
        }
        // The negative button reports the cancel to the view model, and AlertDialog's default
        // button handling then dismisses the dialog.
        return AlertDialog.Builder(context, R.style.CustomAlertDialogStyle)
            .setTitle(R.string.label_password_required)
            .setView(content)
            .setNegativeButton(R.string.label_cancel) { _, _ -> viewModel.cancelPinSelection() }
            .create()
    }

    /** A wrong PIN (or another failure): the field is cleared and the reason shown. */
    fun handlePinError(status: Status) {
        // The spinner is stopped first, which also re-enables the field so the next PIN can be
        // typed.
        showProgress(false)
        pinField?.text?.clear()
        errorText?.apply {
            visibility = View.VISIBLE
            // A null or blank message falls back to the generic switch-profile error joined with
            // the numeric status code.
            text = status.message?.takeIf { it.isNotBlank() }
                ?: (getString(R.string.nflx_switch_profile_error) + StringUtils.separator +
                    getString(R.string.error_code, status.statusCode.value.toString()))
        }
    }

    fun showProgress(show: Boolean) {
        progress?.visibility = if (show) View.VISIBLE else View.GONE
        // Disabling the field while a check runs keeps a second PIN from being typed and sent.
        pinField?.isEnabled = !show
    }

    companion object {
        private const val ARG_PROFILE_GUID = "profileGuid"
        /**
         * PIN_LENGTH drives both the input filter and the submit check.
         */
        private const val PIN_LENGTH = 4

        fun newInstance(profileGuid: String?): ProfilePinDialogFragment = ProfilePinDialogFragment().apply {
            arguments = Bundle().apply { putString(ARG_PROFILE_GUID, profileGuid) }
        }
    }
}
