/*
 * Turns a profile-and-PIN choice into one-shot navigation events. selectProfile passes the profile
 * and entered PIN to the repository, and the repository's callback feeds
 * handleProfileSelectionResponse. That method maps the returned status and profile to an Event and
 * posts it on navigateTo. cancelPinSelection posts Cancelled directly, without the repository. The
 * companion objects fill their string fields from ProfilePinRepository.decode when their classes
 * are initialized.
 */
package com.netflix.mediaclient.ui.profiles_gate.pin

import androidx.lifecycle.ViewModel
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.ProfileUtils
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.SingleLiveEvent

class ProfilePinViewModel(private val repository: IProfilePinRepository) : ViewModel() {

    /**
     * Carries each selection or cancellation outcome to the observing UI as an Event, through
     * setValue.
     */
    val navigateTo = SingleLiveEvent<Event>()

    companion object {
        lateinit var repositoryName: String
        lateinit var profileName: String
        lateinit var enteredPinName: String

        init {
            initStrings(false)
        }
        @kotlin.jvm.JvmStatic
        fun initStrings(useNativeCrypto: Boolean) {
            if(useNativeCrypto) {
                initStrings(false)
            }
            repositoryName = ProfilePinRepository.decode("")
            profileName = ProfilePinRepository.decode("")
            enteredPinName = ProfilePinRepository.decode("")
        }
    }

    fun cancelPinSelection() {
        navigateTo.setValue(Event.Cancelled)
    }

    fun selectProfile(profile: String, enteredPin: String) {
        // The result arrives only through this callback, so navigateTo changes after the
        // repository responds, not when this method returns.
        repository.selectProfile(profile, enteredPin) { status: Status, userProfile: UserProfile? ->
            handleProfileSelectionResponse(
                status,
                userProfile
            )
        }
    }

    /**
     * A success whose profile needs the creation flow yields NavigateToHandleCreationFlow. A
     * success with any other profile, or with a null profile, yields Close. Any non-success status
     * yields ShowError carrying that status.
     */
    private fun handleProfileSelectionResponse(status: Status, profile: UserProfile?) {
        val event = when {
            status.isSuccess() -> {
                profile?.let {
                    if (ProfileUtils.isCreationFlowRequired(it)) Event.NavigateToHandleCreationFlow else Event.Close
                } ?: Event.Close
            }
            else -> Event.ShowError(status)
        }
        navigateTo.setValue(event)
    }

    /**
     * Closed set of outcomes posted on navigateTo; only ShowError carries data.
     */
    sealed class Event {
        object Loading : Event()
        object Cancelled : Event()
        object Close : Event()
        object NavigateToHandleCreationFlow : Event()
        data class ShowError(val status: Status) : Event() {
            /**
             * Renders as the decoded prefix, then the status, then a closing parenthesis, in place
             * of the data-class default.
             */
            override fun toString(): String = "$toStringPrefix$status)"
            companion object {
                lateinit var toStringPrefix: String
                lateinit var statusMessage: String

                init {
                    initStrings(false)
                }
                @kotlin.jvm.JvmStatic
                fun initStrings(useNativeCrypto: Boolean) {
                    if(useNativeCrypto) {
                        initStrings(false)
                    }
                    toStringPrefix = ProfilePinRepository.decode("")
                    statusMessage = ProfilePinRepository.decode("")
                }

            }

        }
    }
}
