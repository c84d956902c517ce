/*
 * Drives the profile selection gate by turning user agent state and repository callbacks into
 * one-shot navigation events on navigateTo, plus a profiles list the screen observes. Construction
 * registers for the user agent; once it is ready, a logout listener is attached and the screen is
 * told to close if no user is logged in. Profile fetching, selection and logout each call the
 * repository asynchronously and answer through postValue, so results may arrive from any thread.
 * The logout listener is detached in onCleared.
 */
package com.netflix.mediaclient.ui.profiles_gate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.ProfileUtils
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.SingleLiveEvent
import app.lifecycle.StatusCodes

class ProfilesGateViewModel(private val repository: ProfilesGateRepository) : ViewModel() {
    val navigateTo: SingleLiveEvent<Event> = SingleLiveEvent()
    /**
     * Both stay null until the agent reports ready, and onCleared needs both to detach the
     * listener.
     */
    private var logoutListener: UserStatusListener? = null
    private var userAgent: UserAgent? = null

    sealed class Event {
        data class ShowError(val status: Status, val localizedMessage: String?) : Event()
        data class ShowPinDialog(val profile: UserProfile) : Event()
        object ShowLoading : Event()
        object NavigateToHandleFlow : Event()
        object Close : Event()
    }

    init {
        registerAgentListener()
    }

    fun registerAgentListener() {
        NetflixPlatformProvider.registerAgentReadyListener(UserAgent::class.java, object : AgentReadyListener<UserAgent> {
            override fun onReady(agent: UserAgent) {
                this@ProfilesGateViewModel.userAgent = agent
                val listener = createLogoutListener().also {
                    agent.addListener(it)
                }
                // The listener is still attached when no user is logged in, so Close may be posted
                // here and again on a later logout.
                if (!agent.isUserLoggedIn) navigateTo.postValue(Event.Close)
                logoutListener = listener
            }

            // A failed agent leaves userAgent null, so no listener is ever attached or removed.
            override fun onFailed() {
            }
        })
    }

    private fun createLogoutListener(): UserStatusListener = object : UserStatusListener {
        override fun onLogout(logoutReason: UserAgent.LogoutReason) {
            navigateTo.postValue(Event.Close)
        }
    }

    private val profilesData = MutableLiveData<List<UserProfile>>()
    val profiles: LiveData<List<UserProfile>> get() = profilesData

    fun fetchProfilesList() {
        // An ERROR status shows an error with no message; otherwise kids profiles are dropped,
        // e.g. four profiles with one kids profile post a list of three.
        repository.getProfilesList { status, list ->
            // Kids profiles are not offered on the gate
            if (StatusCodes.ERROR == status) navigateTo.postValue(Event.ShowError(status, null))
            else profilesData.postValue(list.filterNot { it.isKidsProfile })
        }
    }

    fun refreshProfilesList() {
        // A failed refresh posts nothing; only success triggers a new fetch.
        repository.refreshProfiles { status ->
            if (status.isSuccess) fetchProfilesList()
        }
    }

    fun selectProfile(profile: UserProfile) {
        // Pin-locked profiles open the PIN dialog without calling the repository.
        if (profile.isProfilePinLocked)
            navigateTo.postValue(Event.ShowPinDialog(profile))
        else {
            navigateTo.postValue(Event.ShowLoading)
            // Success with a valid profile continues the flow, success without one closes the
            // gate, and failure shows the repository's pin error message.
            repository.selectProfile(profile.profileGuid, "") { status, selectedProfile, pinErrorMessage ->
                if (status.isSuccess && selectedProfile != null && ProfileUtils.isProfileValid(selectedProfile)) navigateTo.postValue(Event.NavigateToHandleFlow)
                else if (status.isSuccess) navigateTo.postValue(Event.Close)
                else navigateTo.postValue(Event.ShowError(status, pinErrorMessage))
            }
        }
    }

    fun logout() {
        // Any status other than ERROR counts as a completed logout and closes the gate.
        repository.logout { status, message ->
            if (StatusCodes.ERROR == status) navigateTo.postValue(Event.ShowError(status, message))
            else navigateTo.postValue(Event.Close)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the listener only when the agent became ready and a listener was recorded.
        userAgent?.let { logoutListener?.let { listener -> it.removeListener(listener) } }
    }
}
