package com.netflix.mediaclient.ui.identity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.autohandle.ErrorCode
import app.graphql.schema.ResultCode
import com.netflix.cl.Logger
import com.netflix.cl.model.event.session.action.ValidateInput
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields
import com.netflix.nfgsdk.internal.playeridentity.network.CheckHandleAvailabilityRequest
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** State of the handle screen: the profile, live handle checks, suggestions and saving the handle. */
class IdentityViewModel(private val repository: IdentityRepository) : ViewModel() {

    sealed class Event {
        data class HandleAvailabilityResult(val status: CheckHandleAvailabilityRequest.Result?) : Event()
        data class SetHandleResult(val status: SetHandleRequest.Result?) : Event()
    }

    enum class SuggestHandleState { ENABLED, DISABLED, NOT_AVAILABLE }

    enum class HandleCheckError { NOT_AVAILABLE, HIDE_ERROR, INVALID_CHAR, TOO_SHORT_COUNT, MAX_COUNT_EXCEEDED }

    private val profile = MutableLiveData<UserProfile?>()
    private val _uiEvents = MutableLiveData<Event>()
    val uiEvents: LiveData<Event> = _uiEvents
    private val _suggestedHandle = MutableLiveData<String>()
    val suggestedHandle: LiveData<String> = _suggestedHandle
    private val _showSuggestHandleTooltip = MutableLiveData<Boolean>()
    val showSuggestHandleTooltip: LiveData<Boolean> = _showSuggestHandleTooltip
    private val _suggestHandleState = MutableLiveData<SuggestHandleState>()
    val suggestHandleState: LiveData<SuggestHandleState> = _suggestHandleState

    private var handleCheckJob: Job? = null
    private var suggestHandleJob: Job? = null
    private var validateInputSessionId: Long? = null

    // The text of the handle field kept across a state restore
    var editTextField: String? = null

    // The profile's handle rules; without them no length limit and any text
    val minLength: Int get() = profile.value?.handleConfiguration?.minLength ?: 0
    val maxLength: Int get() = profile.value?.handleConfiguration?.maxLength ?: (Int.MAX_VALUE - 1)
    val regex: Regex get() = profile.value?.handleConfiguration?.pattern?.let { Regex(it) } ?: Regex(".*")

    fun getProfile(): LiveData<UserProfile?> = profile

    fun fetchProfilesList() {
        repository.getProfilesList { _, _, current -> profile.postValue(current) }
    }

    fun checkHandleAvailability(handle: String) {
        cancelHandleAvailabilityCheck()
        handleCheckJob = viewModelScope.launch {
            startValidateInputCLSession()
            val result = repository.checkHandleAvailability(handle)
            endValidateInputCLSession(result)
            _uiEvents.value = Event.HandleAvailabilityResult(result)
        }
    }

    fun cancelHandleAvailabilityCheck() {
        handleCheckJob?.cancel()
        handleCheckJob = null
    }

    fun setHandle(handle: String, isCreating: Boolean) {
        viewModelScope.launch {
            _uiEvents.value = Event.SetHandleResult(repository.setHandle(handle))
        }
    }

    // Fills in a suggested handle: the prefetched one when the screen opens, a fresh one when the player asks
    fun suggestHandle(userInitiated: Boolean, isCreating: Boolean) {
        cancelSuggestHandleJob()
        _suggestHandleState.value = SuggestHandleState.DISABLED
        suggestHandleJob = viewModelScope.launch {
            val result = if (userInitiated) repository.fetchSuggestedHandle() else repository.usePrefetchedSuggestedHandle()
            val handle = result.suggestedHandle
            if (result.errorCode == ErrorCode.SUCCESS && handle != null) {
                _suggestedHandle.value = handle
                enableSuggestHandle()
            } else {
                _suggestHandleState.value = if (userInitiated) SuggestHandleState.ENABLED else SuggestHandleState.NOT_AVAILABLE
            }
        }
    }

    fun enableSuggestHandle() {
        _suggestHandleState.value = SuggestHandleState.ENABLED
        _showSuggestHandleTooltip.value = repository.shouldShowSuggestHandleTooltip()
    }

    fun cancelSuggestHandleJob() {
        suggestHandleJob?.cancel()
        suggestHandleJob = null
    }

    fun suggestHandleTooltipShown() {
        _showSuggestHandleTooltip.value = false
        repository.suggestHandleTooltipShown()
    }

    fun startValidateInputCLSession() {
        Logger.INSTANCE.endSession(validateInputSessionId)
        validateInputSessionId = Logger.INSTANCE.startSession(object : ValidateInput() {})
    }

    fun endValidateInputCLSession(result: CheckHandleAvailabilityRequest.Result) {
        Logger.INSTANCE.endSession(validateInputSessionId)
        validateInputSessionId = null
    }

    // An alert with only the error code (its type), for a check the screen failed itself; the client log reads the code
    fun createAlertFieldsWithErrorCodeForCL(errorCode: String): AlertFields = AlertFields(null, null, errorCode, null, null)

    fun updateEditTextFieldForStateRestore(text: String) {
        editTextField = text
    }
}
