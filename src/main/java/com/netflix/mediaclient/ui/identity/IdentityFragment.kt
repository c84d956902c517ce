/*
 * A screen that lets the user create or edit a public game handle. The fragment inflates its views
 * by hand and gets an IdentityViewModel scoped to the host activity. It then observes the view
 * model's profile, UI events, suggested handle, tooltip flag and suggest-button state. Each
 * keystroke goes through validateHandleInput, which either shows a local length or character error
 * or asks the view model to check availability, with a one-second delay before the spinner shows.
 * Submitting calls setHandle; the SetHandleResult event either finishes the activity with
 * RESULT_OK or shows a dialog and logs or reports the error.
 */
package com.netflix.mediaclient.ui.identity

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.netflix.android.widgetry.utils.compose.ComposeViewOverlayManager
import com.netflix.cl.Logger
import com.netflix.cl.model.AppView
import com.netflix.cl.model.CommandValue
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.Selected
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.hawkins.consumer.tokens.Theme
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.mediaclient.ui.NetflixFragment
import com.netflix.mediaclient.ui.identity.interstitial.InterstitialDialogFragment
import com.netflix.mediaclient.ui.widget.NetflixImageView
import com.netflix.mediaclient.ui.widget.NetflixTextButton
import com.netflix.mediaclient.ui.widget.NetflixTextView
import com.netflix.mediaclient.ui.widget.tooltip.HawkinsTooltip
import com.netflix.mediaclient.ui.widget.tooltip.showTooltip
import com.netflix.mediaclient.util.ContextUtil
import com.netflix.mediaclient.util.StringUtils
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.IdentityFragmentBinding
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields
import com.netflix.nfgsdk.internal.playeridentity.network.CheckHandleAvailabilityRequest.Result
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest.Result as SetHandleResult
import com.netflix.nfgsdk.internal.qoe.api.navigation.RenderCompletionReason
import app.lifecycle.StatusCodes
import app.errors.ErrorReporter
import app.errors.ErrorReporterProvider
import rendering.RenderCompletionReporter
import app.graphql.schema.ResultCode
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class IdentityFragment : NetflixFragment() {
    /**
     * Assigned in onCreateView only after every required view is found, so any member that touches
     * it must run after onCreateView has returned.
     */
    lateinit var binding: IdentityFragmentBinding
    /**
     * Taken from a ViewModelProvider keyed on the host activity, so the same instance and its
     * LiveData outlive a recreation of this fragment.
     */
    lateinit var viewModel: IdentityViewModel

    /**
     * Last profile delivered by the view model; validateHandleInput compares input against its
     * fullHandle to skip a network check for the current handle.
     */
    var userProfile: UserProfile? = null

    /**
     * Created with the host activity in onCreateView and used only to show the suggest-handle
     * tooltip.
     */
    lateinit var overlayManager: ComposeViewOverlayManager

    /**
     * True when the profile has no handle yet; it is passed to setHandle and suggestHandle and
     * picks the create or edit AppView for logging.
     */
    var isCreatingHandle = false

    // When set, the handle is validated again on a network change
    var needsRevalidate = false

    /**
     * Debounce job for the loading spinner; a HandleAvailabilityResult event cancels it, so a
     * reply within debounceDuration never shows the spinner.
     */
    var handleCheckJob: Job? = null

    /**
     * One second: how long an availability check may run before loadingView is made visible.
     */
    val debounceDuration = 1.toDuration(DurationUnit.SECONDS)

    val errorReporter: ErrorReporter = ErrorReporterProvider.get()

    /**
     * Set in onCreateView to true only when there is no saved state, so a restored fragment keeps
     * the restored text instead of refilling it from the profile.
     */
    var isInitialLoad = true

    /**
     * Every focus change recomputes the input padding from the current text and the new focus
     * state.
     */
    fun setupFocusListener() {
        binding.handleInputField.setOnFocusChangeListener { v, isFocused ->
            onHandleFocusChanged(this, v, isFocused)
        }
    }

    /**
     * Runs on each profile emission. On the first load it prefills the handle and either asks for
     * a suggestion (no handle) or enables the suggest button (existing handle). On any load it
     * picks create-or-manage texts for the button, title and description and wires the text, focus
     * and learn-more listeners.
     */
    private fun applyUserProfile(fragment: IdentityFragment, profile: UserProfile?) {
        fragment.userProfile = profile

        if (profile != null) {
            if (fragment.isInitialLoad) {
                // On the first profile emission the text watcher is attached only further down, so
                // this prefill does not go through validateHandleInput.
                fragment.binding.handleInputField.setText(profile.fullHandle)
                val isHandleEmpty = profile.fullHandle.isNullOrEmpty()
                fragment.updateInputPadding(isHandleEmpty, false)
                if (profile.fullHandle.isNullOrEmpty()) {
                    fragment.isCreatingHandle = true
                    // A blank handle gets an automatic suggestion; the first argument is false
                    // here and true when the suggest button is pressed.
                    fragment.viewModel.suggestHandle(false, true)
                } else {
                    fragment.isCreatingHandle = false
                    fragment.viewModel.enableSuggestHandle()
                }

            } else {
                // After a restore the text field is left alone, but the mode still follows the
                // profile so logging and setHandle use the right flag.
                fragment.isCreatingHandle = profile.fullHandle.isNullOrEmpty()
            }
            val submitButtonText = if (profile.fullHandle.isNullOrEmpty()) {
                getText(R.string.handle_creation_button_text)
            } else {
                getText(R.string.manage_handle_save_button)
            }

            fragment.binding.handleCreationButton.text = submitButtonText

            val titleText = if (profile.fullHandle.isNullOrEmpty()) {
                getText(R.string.create_game_handle_title)
            } else {
                getText(R.string.manage_game_handle_title)
            }

            fragment.binding.handleTitle.contentDescription = titleText
            fragment.binding.handleTitle.text = titleText
        }

        // Checked against userProfile rather than profile, so a null emission reuses the mode of
        // the profile already stored.
        val descriptionStringResId = if (fragment.userProfile?.fullHandle.isNullOrEmpty()) {
            // Creating a new public handle
            R.string.handle_creation_description_text
        } else {
            // Managing existing public handle
            R.string.handle_management_description_text
        }

        val profileName = fragment.userProfile?.profileName ?: ""

        // The description string is formatted with the profile name, or an empty string when there
        // is none, then parsed as HTML with flags 0.
        val formattedDescription = Html.fromHtml(
            getString(descriptionStringResId, profileName),
            0
        )

        fragment.binding.handleDesc.text = formattedDescription

        fragment.binding.handleInputField.addTextChangedListener(fragment.addTextChangedListener())

        fragment.setupFocusListener()

        fragment.setLearnMoreListener(fragment.userProfile?.avatarUrl, fragment.userProfile?.profileName)

    }

    /**
     * Maps view model events to UI. An availability result with SUCCESS shows the handle as
     * available. NO_NETWORK, ERROR and UNKNOWN become HIDE_ERROR, INVALID_HANDLE becomes
     * INVALID_CHAR, and any other code becomes NOT_AVAILABLE.
     */
    private fun handleViewEvent(fragment: IdentityFragment, event: IdentityViewModel.Event) {
        when (event) {
            is IdentityViewModel.Event.HandleAvailabilityResult -> {
                // The debounce job is cancelled before the null check, so even an empty result
                // stops the spinner from appearing later.
                fragment.handleCheckJob?.cancel()

                val status = event.status ?: return
                // SUCCESS means the handle is available
                if (status.resultCode == ResultCode.SUCCESS) {
                    fragment.showHandleAvailable()
                } else {
                    val error = when (status.resultCode) {
                        ResultCode.NO_NETWORK, ResultCode.ERROR, ResultCode.UNKNOWN -> IdentityViewModel.HandleCheckError.HIDE_ERROR
                        ResultCode.INVALID_HANDLE -> IdentityViewModel.HandleCheckError.INVALID_CHAR
                        else -> IdentityViewModel.HandleCheckError.NOT_AVAILABLE
                    }

                    fragment.showHandleCheckError(status, error)
                }
            }

            is IdentityViewModel.Event.SetHandleResult -> {
                fragment.handleSetHandleResult(event.status)
            }

        }
    }

    /**
     * Shows the suggest tooltip when the flag is true. If the button has not been laid out yet, it
     * waits for the next global layout. Any exception is reported as an identity error instead of
     * being thrown.
     */
    private fun onShowTooltipChanged(fragment: IdentityFragment, shouldShowTooltip: Boolean?) {
        if (shouldShowTooltip == true) {
            try {
                val targetView: View = fragment.binding.suggestHandleButton
                if (targetView.isLaidOut) {
                    fragment.showSuggestHandleTooltip(targetView)
                } else {
                    targetView.viewTreeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // The listener removes itself first, so the tooltip is shown once and
                            // not on every later layout pass.
                            targetView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            fragment.showSuggestHandleTooltip(targetView)
                        }
                    })
                }
            } catch (e: Exception) {
                fragment.errorReporter.reportError(
                    ErrorType.identity,
                    decodeString("") + e.message,
                    StatusCodes.IDENTITY_ERROR,
                    false
                )
            }
        }
    }

    /**
     * Anchors a Compose tooltip above the given view with a 4dp offset and no padding, bubble
     * height or elevation.
     */
    fun showSuggestHandleTooltip(view: View) {
        overlayManager.showTooltip(
            anchorView = view,
            style = HawkinsTooltip.Style(
                theme = Theme.a,
                offset = 4.dp,
                horizontalPadding = 0.dp,
                verticalPadding = 0.dp,
                position = HawkinsTooltip.Position.Top,
                bubbleHeight = 0.dp,
                elevation = 0.dp,
            ),
            onTooltipShown = { shown ->
                onSuggestTooltipShown(this, shown)
            },
            tooltipContent = {
                Text(text = stringResource(R.string.suggest_handle_tooltip))
            }
        )
    }

    private fun onSuggestTooltipShown(fragment: IdentityFragment, shown: Boolean) {
        // The shown flag is ignored; the view model is told in every case that the tooltip was
        // shown.
        fragment.viewModel.suggestHandleTooltipShown()
    }

    private fun onBackClicked(fragment: IdentityFragment, view: View) {
        fragment.activity?.onBackPressed()
    }

    /**
     * Empty suggestions are dropped. Setting the text fires the text watcher, so a suggestion is
     * validated like typed input.
     */
    private fun onSuggestedHandle(fragment: IdentityFragment, s: String) {
        if (s.isNotEmpty()) {
            fragment.binding.handleInputField.setText(s)
            fragment.updateInputPadding(s.isEmpty(), fragment.binding.handleInputField.hasFocus())
        }
    }

    private fun onHandleFocusChanged(fragment: IdentityFragment, v: View?, hasFocus: Boolean) {
        val s = fragment.binding.handleInputField.text
        fragment.updateInputPadding(s != null && s.isEmpty(), hasFocus)
    }

    /**
     * Logs a Selected event for the learn-more button in the create or edit view. It then shows
     * InterstitialDialogFragment with the profile's avatar and name. The event is logged even if
     * the fragment has already lost its activity.
     */
    private fun onLearnMoreClicked(fragment: IdentityFragment, avatarUrl: String?, profileName: String?, v: View) {
        val appView = if (fragment.isCreatingHandle) {
            AppView.createPublicHandle
        } else {
            AppView.editPublicHandle
        }
        val learnMore = Selected(AppView.learnMoreButton, appView, CommandValue.LearnMoreCommand, null)
        Logger.INSTANCE.logEvent(learnMore)

        val activity = fragment.activity ?: return
        val dialog = InterstitialDialogFragment.newInstance(avatarUrl, profileName)
        dialog.show(activity.supportFragmentManager, decodeString(""))
    }

    /**
     * With a connection, it submits the trimmed-as-typed text and puts the button into a busy
     * state: disabled, spinner shown, and label squashed to zero width with textScaleX. Without
     * one, it feeds a synthetic NO_NETWORK result through handleSetHandleResult so the same dialog
     * and report path is used.
     */
    private fun onSubmitClicked(fragment: IdentityFragment, v: View) {
        val hasConnection = ContextUtil.isConnected(fragment.activity)
        if (hasConnection) {
            fragment.viewModel.setHandle(fragment.binding.handleInputField.text.toString(), fragment.isCreatingHandle)
            fragment.binding.handleCreationButton.isEnabled = false
            fragment.binding.loadingIndicator.visibility = View.VISIBLE
            fragment.binding.handleCreationButton.textScaleX = 0f
        } else {
            fragment.handleSetHandleResult(SetHandleResult(ResultCode.NO_NETWORK, null, null))
        }
    }

    private fun onSuggestClicked(fragment: IdentityFragment, v: View) {
        fragment.viewModel.suggestHandle(true, fragment.isCreatingHandle)
    }

    private fun onServiceDialogDismissed() {

    }


    /**
     * Runs on every text change. It updates the counter, cancels any pending suggestion and
     * availability check, then tests in order: empty, too short, too long, regex mismatch, same as
     * the current handle, and otherwise a server check. For example, with minLength 3 the input
     * "ab" (length 2) falls in 1..<3 and shows TOO_SHORT_COUNT without any network call.
     */
    fun validateHandleInput(s: String) {
        binding.handleTextCounter.text = getString(R.string.handle_character_counter, s.length.toString())
        val handleLength = s.length
        viewModel.cancelSuggestHandleJob()
        viewModel.cancelHandleAvailabilityCheck()

        if (handleLength == 0) {
            viewModel.cancelHandleAvailabilityCheck()
            clearHandleStatus()
        } else if (handleLength in 1..<viewModel.minLength) {
            viewModel.startValidateInputCLSession()
            // All three local failures build the same CL alert fields with the code "-200" and
            // wrap them as an INVALID_HANDLE result. The CL session is started before and ended
            // after the error is shown.
            val alertFields = viewModel.createAlertFieldsWithErrorCodeForCL((-200).toString())
            val result = Result(ResultCode.INVALID_HANDLE, alertFields)
            showHandleCheckError(result, IdentityViewModel.HandleCheckError.TOO_SHORT_COUNT)
            viewModel.endValidateInputCLSession(result)
        } else if (handleLength in (viewModel.maxLength + 1)..Int.MAX_VALUE) {
            val alertFields = viewModel.createAlertFieldsWithErrorCodeForCL((-200).toString())
            val result = Result(ResultCode.INVALID_HANDLE, alertFields)
            viewModel.startValidateInputCLSession()
            showHandleCheckError(result, IdentityViewModel.HandleCheckError.MAX_COUNT_EXCEEDED)
            viewModel.endValidateInputCLSession(result)
        } else if (!viewModel.regex.matches(s)) {
            val alertFields = viewModel.createAlertFieldsWithErrorCodeForCL((-200).toString())
            val result = Result(ResultCode.INVALID_HANDLE, alertFields)
            viewModel.startValidateInputCLSession()
            showHandleCheckError(result, IdentityViewModel.HandleCheckError.INVALID_CHAR)
            viewModel.endValidateInputCLSession(result)
        } else {
            val currentHandle = userProfile?.fullHandle
            // Matching the saved handle ignoring case counts as available with no server round
            // trip, so re-saving the current handle keeps the button enabled.
            if (!currentHandle.isNullOrEmpty() && currentHandle.equals(s, ignoreCase = true)) {
                showHandleAvailable()
            } else {
                handleCheckJob?.cancel()
                clearHandleStatus()
                // The job belongs to the view lifecycle scope, so it is also cancelled when the
                // view is destroyed; clearHandleStatus first disables the button until a result
                // arrives.
                handleCheckJob = viewLifecycleOwner.lifecycleScope.launch {
                    // Show the loading view if the availability check takes longer than the delay
                    delay(debounceDuration)
                    binding.loadingView?.visibility = View.VISIBLE
                }
                viewModel.checkHandleAvailability(s)
            }
        }

        // Cleared after every pass, whichever branch ran, so onNetworkChange only revalidates when
        // something has set it again.
        needsRevalidate = false
    }

    /**
     * A server-supplied localized message wins over the local strings. Otherwise the error kind
     * picks a local string, with the min or max length filled in for the length errors. HIDE_ERROR
     * shows an empty message and leaves the submit button enabled, while every other kind paints
     * the error background and disables submission.
     */
    fun showHandleCheckError(result: Result, handleCheckError: IdentityViewModel.HandleCheckError) {
        val alertFields = result.alertFields

        val description = alertFields?.message?.localizedStringFields?.value
            ?: when (handleCheckError) {
                IdentityViewModel.HandleCheckError.INVALID_CHAR -> {
                    getString(R.string.handle_error_invalid_character)
                }

                IdentityViewModel.HandleCheckError.MAX_COUNT_EXCEEDED -> {
                    getString(R.string.handle_error_dialog_message_long, viewModel.maxLength)
                }

                IdentityViewModel.HandleCheckError.TOO_SHORT_COUNT -> {
                    getString(R.string.handle_error_dialog_message_short, viewModel.minLength)
                }

                IdentityViewModel.HandleCheckError.HIDE_ERROR -> {
                    ""
                }

                else -> {
                    getString(R.string.handle_error_not_available)
                }
            }

        setHelperOrErrorText(description, true)

        if (handleCheckError != IdentityViewModel.HandleCheckError.HIDE_ERROR) {
            binding.handleEntryContainer.setBackgroundResource(R.drawable.handle_input_error_background)
            binding.handleHelperText.setTextColor(resources.getColor(R.color.handle_input_text_border_error, null))
            binding.handleCreationButton.isEnabled = false
        } else {
            binding.handleCreationButton.isEnabled = true
        }

        binding.loadingView?.visibility = View.GONE

    }

    /**
     * The busy state set by onSubmitClicked is undone first, so even a null status leaves the
     * button usable. SUCCESS finishes the activity with RESULT_OK. NO_NETWORK and ERROR/UNKNOWN
     * show a service dialog and report the error. Any other code shows the server's alert and logs
     * an ErrorOccurred event whose code is the alertType, or "-1" when there is none.
     */
    fun handleSetHandleResult(status: SetHandleResult?) {
        binding.handleCreationButton.isEnabled = true
        binding.loadingIndicator.visibility = View.GONE
        binding.handleCreationButton.textScaleX = 1f

        if (status == null) return

        // SUCCESS means the handle was set
        when (status.resultCode) {
            ResultCode.SUCCESS -> {
                val resultIntent = Intent()
                activity?.setResult(Activity.RESULT_OK, resultIntent)
                activity?.finish()
            }
            ResultCode.NO_NETWORK -> {
                val dialogTitle: String? = getString(R.string.error_no_network_title)
                val dialogDescription: String = getString(R.string.error_no_network_message)
                showServiceDialog(dialogTitle, dialogDescription)
                errorReporter.reportError(
                    ErrorType.network,
                    decodeString(""),
                    StatusCodes.NO_NETWORK,
                    true
                )
            }

            ResultCode.ERROR, ResultCode.UNKNOWN -> {
                val dialogTitle: String? = getString(R.string.error_login_failure_unknown_title)
                val dialogDescription: String = getString(R.string.error_login_failure_unknown_message)
                showServiceDialog(dialogTitle, dialogDescription)
                errorReporter.reportError(
                    ErrorType.network,
                    decodeString(""),
                    StatusCodes.LOGIN_FAILURE,
                    true
                )
            }
            else -> {
                showAlertDialog(status.alertFields)
                val errorMessage = decodeString("")
                val errorCode = status.alertFields?.alertType ?: (-1).toString()
                val errorOccurred = ErrorOccurred(
                    null,
                    ErrorType.network,
                    ErrorDetails(errorCode, errorCode, true, null, arrayOf(errorMessage)),
                    NetflixPlatformProvider.gamePlaySessionId
                )
                Logger.INSTANCE.logEvent(errorOccurred)
            }
        }
    }

    /**
     * Does nothing unless the host is a NetflixActivity. Title, message and button label come from
     * the alert fields, falling back to local strings. An alertType of "-200", "-201" or "-202"
     * appends the matching StatusCode after StringUtils.separator; for example "-201" adds
     * IDENTITY_ERROR_201, while a non-numeric type turns into null and adds no code.
     */
    fun showAlertDialog(alertFields: AlertFields?) {
        if (activity is NetflixActivity) {
            val title = alertFields?.title?.localizedStringFields?.value
                ?: getString(R.string.handle_error_dialog_title)
            val description = alertFields?.message?.localizedStringFields?.value
                ?: getString(R.string.handle_error_dialog_message_generic)

            val statusCode = when (alertFields?.alertType?.toIntOrNull()) {
                -200 -> StatusCode.IDENTITY_ERROR_200
                -201 -> StatusCode.IDENTITY_ERROR_201
                -202 -> StatusCode.IDENTITY_ERROR_202
                else -> null
            }

            val message = if (statusCode != null) {
                description + StringUtils.separator + getString(
                    R.string.error_code,
                    statusCode.toString()
                )
            } else {
                description
            }

            val okButtonText = alertFields?.primaryAction?.label?.localizedStringFields?.value
                ?: getString(R.string.label_ok)
            (activity as NetflixActivity).displayServiceAgentDialog(
                title,
                message,
                okButtonText,
                this::onServiceDialogDismissed,
                true
            )
        }
    }

    /**
     * Captures the avatar URL and name at the time of the call, so the dialog shows the profile
     * that was current when applyUserProfile last ran.
     */
    fun setLearnMoreListener(avatarUrl: String?, profileName: String?) {
        binding.learnMoreButton.setOnClickListener {
            onLearnMoreClicked(
                this,
                avatarUrl,
                profileName,
                it
            )
        }
    }

    /**
     * Mirrors the text into the separate helper view and sets exactly one of helperText or error
     * on the input layout, clearing the other so the two never show together.
     */
    fun setHelperOrErrorText(text: String, isError: Boolean) {
        binding.handleHelperText.text = text

        if (isError) {
            binding.handleTextInputLayout.helperText = null
            binding.handleTextInputLayout.error = text
        } else {
            binding.handleTextInputLayout.helperText = text
            binding.handleTextInputLayout.error = null
        }
    }

    /**
     * Converts dp to pixels with the system display metrics. An empty, unfocused field gets 2dp
     * top and 8dp bottom; any other state swaps these to 8dp top and 2dp bottom. Left and right
     * stay at 16dp; for example, at density 2.0 that is 32px sides with 4px top and 16px bottom
     * when empty and unfocused.
     */
    fun updateInputPadding(isEmpty: Boolean, hasFocus: Boolean) {
        val leftPadding: Int
        val topPadding: Int
        val rightPadding: Int
        val bottomPadding: Int

        if (isEmpty && !hasFocus) {
            // Less top and more bottom padding when there is no text and the field is not focused
            leftPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
            ).toInt()
            topPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics
            ).toInt()
            rightPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
            ).toInt()
            bottomPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics
            ).toInt()
        } else {
            leftPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
            ).toInt()
            topPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics
            ).toInt()
            rightPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
            ).toInt()
            bottomPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics
            ).toInt()
        }

        binding.handleTextInputLayout.setPadding(
            leftPadding, topPadding, rightPadding, bottomPadding
        )
    }

    /**
     * Marks the handle usable: helper (not error) text, available colors, spinner hidden and the
     * submit button enabled.
     */
    fun showHandleAvailable() {
        val helperText = getString(R.string.handle_available_text)
        setHelperOrErrorText(helperText, false)
        binding.handleEntryContainer.setBackgroundResource(R.drawable.handle_input_available_background)
        binding.handleHelperText.setTextColor(resources.getColor(R.color.handle_input_text_border_available, null))
        binding.loadingView?.visibility = View.GONE
        binding.handleCreationButton.isEnabled = true
    }

    /**
     * Casts the activity without a type check, unlike showAlertDialog, and falls back to the
     * generic dialog title when none is given.
     */
    fun showServiceDialog(title: String?, description: String) {
        (activity as NetflixActivity).displayServiceAgentDialog(
            title ?: getString(R.string.handle_error_dialog_title),
            description,
            this::onServiceDialogCancelled,
            true
        )
    }

    private fun onServiceDialogCancelled() {

    }

    /**
     * Returns the field to its neutral look and disables the submit button, so submission stays
     * possible only after showHandleAvailable or a HIDE_ERROR result.
     */
    fun clearHandleStatus() {
        setHelperOrErrorText("", false)
        binding.handleHelperText.setTextColor(resources.getColor(R.color.primary_text_color, null))
        binding.handleEntryContainer.setBackgroundResource(R.drawable.handle_input_text_background)
        binding.loadingView?.visibility = View.GONE
        binding.handleCreationButton.isEnabled = false
    }

    /**
     * Only onTextChanged acts, so validation runs once per edit with the full new text; a null
     * sequence is treated as empty.
     */
    private fun addTextChangedListener(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No action needed
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateHandleInput(s?.toString().orEmpty())
            }

            override fun afterTextChanged(s: Editable?) {
                // No action needed
            }
        }
    }

    /**
     * Finds each required view in turn and builds the binding only when all are present. It then
     * gets the activity-scoped view model, registers the LiveData observers against the view
     * lifecycle, and wires click listeners. If a lookup fails, control falls through to the throw
     * below.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.identity_fragment, container, false)
        // Id of the view that is looked up last, named in the error when it is missing
        var id = R.id.handle_creation_button
        val creationButton = ViewBindings.findChildViewById<NetflixTextButton>(view, id)
        if (creationButton != null) {
            val creationButtonContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.handle_creation_button_container)
            id = R.id.handle_desc
            val handleDesc = ViewBindings.findChildViewById<NetflixTextView>(view, id)
            if (handleDesc != null) {
                id = R.id.handle_entry_container
                val entryContainer = ViewBindings.findChildViewById<LinearLayout>(view, id)
                if (entryContainer != null) {
                    id = R.id.handle_helper_text
                    val helperText = ViewBindings.findChildViewById<NetflixTextView>(view, id)
                    if (helperText != null) {
                        id = R.id.handle_helper_text_container
                        if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                            id = R.id.handle_image
                            if (ViewBindings.findChildViewById<NetflixImageView>(view, id) != null) {
                                id = R.id.handle_input_field
                                val inputField = ViewBindings.findChildViewById<TextInputEditText>(view, id)
                                if (inputField != null) {
                                    id = R.id.handle_text_counter
                                    val textCounter = ViewBindings.findChildViewById<NetflixTextView>(view, id)
                                    if (textCounter != null) {
                                        id = R.id.handle_text_input_layout
                                        val textInputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, id)
                                        if (textInputLayout != null) {
                                            id = R.id.handle_title
                                            val handleTitle = ViewBindings.findChildViewById<NetflixTextView>(view, id)
                                            if (handleTitle != null) {
                                                id = R.id.handle_toolbar
                                                val toolbar = ViewBindings.findChildViewById<Toolbar>(view, id)
                                                if (toolbar != null) {
                                                    id = R.id.learn_more_button
                                                    val learnMoreButton = ViewBindings.findChildViewById<NetflixTextButton>(view, id)
                                                    if (learnMoreButton != null) {
                                                        id = R.id.loading_indicator
                                                        val loadingIndicator = ViewBindings.findChildViewById<ProgressBar>(view, id)
                                                        if (loadingIndicator != null) {
                                                            // loading_view and handle_creation_button_container
                                                            // are looked up without a null check, which is why
                                                            // loadingView is accessed with ?. elsewhere.
                                                            val loadingView = ViewBindings.findChildViewById<ProgressBar>(view, R.id.loading_view)
                                                            // The root of the inflated layout must be a
                                                            // NestedScrollView; this cast fails otherwise.
                                                            val scrollView = view as NestedScrollView
                                                            id = R.id.suggest_handle_button
                                                            val suggestButton = ViewBindings.findChildViewById<AppCompatImageButton>(view, id)
                                                            if (suggestButton != null) {
                                                                binding = IdentityFragmentBinding(
                                                                    scrollView,
                                                                    creationButton,
                                                                    handleDesc,
                                                                    entryContainer,
                                                                    helperText,
                                                                    inputField,
                                                                    textCounter,
                                                                    textInputLayout,
                                                                    handleTitle,
                                                                    toolbar,
                                                                    learnMoreButton,
                                                                    loadingIndicator,
                                                                    loadingView,
                                                                    suggestButton
                                                                )
                                                                val hostActivity = requireActivity()
                                                                viewModel =
                                                                    ViewModelProvider(hostActivity, IdentityViewModelFactory())[
                                                                        IdentityViewModel::class.java,
                                                                    ]
                                                                overlayManager = ComposeViewOverlayManager(hostActivity)

                                                                // If this is initial load set isInitialLoad to true
                                                                isInitialLoad = savedInstanceState == null
                                                                viewModel.uiEvents.observe(viewLifecycleOwner) {
                                                                    handleViewEvent(this, it)
                                                                }
                                                                viewModel.getProfile().observe(viewLifecycleOwner) {
                                                                    applyUserProfile(this, it)
                                                                }

                                                                // Observers are registered before and after this
                                                                // fetch; LiveData replays its current value to new
                                                                // observers, so order matters only for events that
                                                                // are not held as state.
                                                                viewModel.fetchProfilesList()

                                                                viewModel.suggestedHandle.observe(viewLifecycleOwner) {
                                                                    onSuggestedHandle(this, it)
                                                                }

                                                                viewModel.showSuggestHandleTooltip.observe(viewLifecycleOwner) {
                                                                    onShowTooltipChanged(this, it)
                                                                }

                                                                binding.handleToolbar.setNavigationOnClickListener {
                                                                    onBackClicked(
                                                                        this,
                                                                        it
                                                                    )
                                                                }

                                                                binding.handleCreationButton.setOnClickListener {
                                                                    onSubmitClicked(
                                                                        this,
                                                                        it
                                                                    )
                                                                }

                                                                // The layout's counter limit comes from the view
                                                                // model so it matches the MAX_COUNT_EXCEEDED check.
                                                                binding.handleTextInputLayout.counterMaxLength = viewModel.maxLength

                                                                binding.suggestHandleButton.let { button ->
                                                                    viewModel.suggestHandleState.observe(viewLifecycleOwner) {
                                                                        setHandleStatusFor(button, it)
                                                                    }

                                                                    button.setOnClickListener {
                                                                        onSuggestClicked(this, it)
                                                                    }
                                                                }

                                                                return binding.root
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; the exception names the resource held in
        // id.
        val resources = view.resources
        val resourceName = resources.getResourceName(id)
        throw NullPointerException(decodeString("") + resourceName)
    }

    /**
     * Reruns validation with the current text only while needsRevalidate is set;
     * validateHandleInput then clears it.
     */
    fun onNetworkChange() {
        if (needsRevalidate) {
            validateHandleInput(binding.handleInputField.text.toString())
        }
    }

    /**
     * Saves the current text into the activity-scoped view model, which outlives this fragment,
     * before the default state save.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        viewModel.updateEditTextFieldForStateRestore(binding.handleInputField.text.toString())
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Render completion is reported only while a context is attached.
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            RenderCompletionReporter.report(it, RenderCompletionReason.COMPLETED)
        }
    }

    companion object {

        /**
         * Built lazily by decodeString on first use and shared by all calls afterwards.
         */
        @JvmField
        var xorKeyTable: CharArray? = null

        // Decodes an obfuscated string by XOR with a generated key table
        @JvmStatic
        fun decodeString(localStr: String): String {
            // Builds the 32767-entry key table once, each entry derived from the previous key and
            // its index modulo 63. Each output character is the input character XORed with the
            // table entry at the same index, so the output has the same length as the input.
            if (xorKeyTable == null) {
                xorKeyTable = CharArray(32767).also {
                    var key = 3
                    for (i in it.indices) {
                        key = (key + (key xor i) + 17) % 63
                        it[i] = key.toChar()
                    }
                }
            }


            return buildString(localStr.length) {
                localStr.toCharArray().forEachIndexed { i, c ->
                    append((c.code xor xorKeyTable!![i].code).toChar())
                }
            }
        }

        const val TAG = ""

        fun newInstance(): IdentityFragment {
            return IdentityFragment()
        }

        /**
         * ENABLED shows the suggest button and allows taps, DISABLED shows it without allowing
         * taps, and NOT_AVAILABLE or null hides it entirely.
         */
        private fun setHandleStatusFor(v: AppCompatImageButton, status: IdentityViewModel.SuggestHandleState?) {
            when (status) {
                IdentityViewModel.SuggestHandleState.ENABLED -> {
                    v.isEnabled = true
                    v.visibility = View.VISIBLE
                }

                IdentityViewModel.SuggestHandleState.DISABLED -> {
                    v.isEnabled = false
                    v.visibility = View.VISIBLE
                }

                IdentityViewModel.SuggestHandleState.NOT_AVAILABLE, null -> {
                    v.isEnabled = false
                    v.visibility = View.GONE
                }
            }
        }
    }
}
