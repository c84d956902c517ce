package com.netflix.mediaclient.ui.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.LoginParams
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.SingleLiveEvent
import app.lifecycle.StatusCodes
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

/**
 * The state of the sign-in screen: which step of the flow it shows ([authFlows] keeps it across a
 * re-creation) and the events the screen follows. A signed-out user gets the welcome step; a signed-in
 * user whose profile isn't ready gets the account's profile (selected at once when it is the only one)
 * or the profiles gate; a login heard while the welcome, login or privacy step shows ends the screen.
 */
class SdkAuthViewModel(
    private val repository: SdkAuthRepository,
    val authFlows: SavedStateHandle
) : ViewModel() {

    enum class AuthFlow {
        WELCOME,
        LOGIN,
        PRIVACY,
        PROFILES_GATE
    }

    sealed class Event {
        object FinishWithSuccess : Event()
        data class NavigateTo(val destination: AuthFlow) : Event()
        data class ShowError(val destination: AuthFlow, val status: Status?) : Event()
    }

    /** Set once the screen is told to finish: later answers change nothing. */
    val finishedFlag = AtomicBoolean(false)

    val eventLiveData: SingleLiveEvent<Event> = SingleLiveEvent()

    fun getNavigateTo(): LiveData<Event> = eventLiveData

    init {
        viewModelScope.launch {
            repository.loginEvents().collect(AuthFlowCollector(this@SdkAuthViewModel))
        }
    }

    /** Shows the step the user's state calls for; a step kept from before a re-creation is shown again. */
    fun checkAuthStatus() {
        if (finishedFlag.get()) return
        val current = authFlows.get<AuthFlow>(flowKey)
        if (current != null) {
            eventLiveData.postValue(Event.NavigateTo(current))
            return
        }
        repository.getUserState { state ->
            when (state) {
                UserAgent.UserState.NOT_LOGGED_IN -> navigate(AuthFlow.WELCOME)
                UserAgent.UserState.PROFILE_INCOMPLETE -> repository.refreshProfiles(RefreshProfilesListCallback(this))
                UserAgent.UserState.LOGGED_IN -> finishWithSuccess()
                null -> showError(AuthFlow.WELCOME, StatusCodes.ERROR)
            }
        }
    }

    /** Logs the user in with [params]; the answer comes back to [handleLoginResponse]. */
    fun login(params: LoginParams) {
        repository.loginUser(params, LoginCallback(this))
    }

    fun handleLoginResponse(status: Status?) {
        if (status != null && status.isSuccess) {
            repository.refreshProfiles(RefreshProfilesListCallback(this))
        } else {
            showError(AuthFlow.LOGIN, status)
        }
    }

    fun handleRefreshProfilesResponse(status: Status) {
        if (status.isSuccess) {
            repository.getProfilesList(FetchProfilesListCallback(this))
        } else {
            showError(AuthFlow.PROFILES_GATE, status)
        }
    }

    /** One profile is selected at once; several go to the profiles gate. */
    fun handleResponse(status: Status?, profiles: List<UserProfile>) {
        if (status == null || !status.isSuccess) {
            showError(AuthFlow.PROFILES_GATE, status)
            return
        }
        val single = profiles.singleOrNull()
        if (single != null && !single.isProfilePinLocked) {
            val callback = SelectProfileCallback(this)
            repository.selectProfile(single.profileGuid, "") { selectStatus, profile, _ ->
                callback(selectStatus, profile)
            }
        } else {
            navigate(AuthFlow.PROFILES_GATE)
        }
    }

    /** A profile that couldn't be selected is left to the profiles gate. */
    fun handleProfileSelectionResponse(status: Status?, profile: UserProfile?) {
        if (status != null && status.isSuccess && profile != null) {
            finishWithSuccess()
        } else {
            navigate(AuthFlow.PROFILES_GATE)
        }
    }

    private fun navigate(flow: AuthFlow) {
        if (finishedFlag.get()) return
        authFlows[flowKey] = flow
        eventLiveData.postValue(Event.NavigateTo(flow))
    }

    private fun showError(flow: AuthFlow, status: Status?) {
        if (finishedFlag.get()) return
        eventLiveData.postValue(Event.ShowError(flow, status))
    }

    private fun finishWithSuccess() {
        if (finishedFlag.compareAndSet(false, true)) {
            eventLiveData.postValue(Event.FinishWithSuccess)
        }
    }

    companion object {
        private val flowKey: String = vvq("")

        /** The hidden-string hook of this package: hands back its input. */
        @JvmStatic
        fun vvq(input: String): String = input

        @JvmStatic
        fun decodeString(input: String): String = vvq(input)

        @JvmStatic
        fun decode(input: String): String = vvq(input)
    }
}
