/*
 * Drives SdkAuthViewModel through a successful profiles refresh, using a stub repository, and
 * checks which navigation event results. With one profile, the view model selects it itself and
 * finishes with success. With two, it goes to the profiles gate and selects nothing. The stub
 * Profiles answers every call at once with StatusCodes.OK and records each guid passed to
 * selectProfile.
 */
package com.netflix.mediaclient.ui.auth

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.lifecycle.StatusCodes
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.answering
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.profiles_gate.ProfilesGateRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SdkAuthViewModelTest {
    private class Profiles(private val profiles: List<UserProfile>) : ProfilesGateRepository {
        val selected = mutableListOf<String?>()

        override fun getProfilesList(onResponse: (Status, List<UserProfile>) -> Unit) = onResponse(StatusCodes.OK, profiles)

        override fun logout(onResponse: (Status, String?) -> Unit) = onResponse(StatusCodes.OK, null)

        override fun refreshProfiles(onResponse: (Status) -> Unit) = onResponse(StatusCodes.OK)

        override fun selectProfile(profileGuid: String?, pin: String, onResponse: (Status, UserProfile?, String?) -> Unit) {
            selected += profileGuid
            onResponse(StatusCodes.OK, profiles.first { it.profileGuid == profileGuid }, null)
        }
    }

    /**
     * answering gives a UserProfile that answers only the listed getters: the given guid, and no
     * PIN lock.
     */
    private fun profile(guid: String): UserProfile =
        answering(UserProfile::class.java, mapOf("getProfileGuid" to guid, "isProfilePinLocked" to false))

    private fun afterRefresh(profiles: Profiles): SdkAuthViewModel.Event? {
        val viewModel = SdkAuthViewModel(SdkAuthRepository(profiles), SavedStateHandle())
        viewModel.handleRefreshProfilesResponse(StatusCodes.OK)
        // The navigation event is read only after the main looper has run its queued tasks,
        // because the response's work may be posted there rather than done at once.
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.getNavigateTo().value
    }

    @Test
    fun theAccountsOnlyProfileIsSelectedAtOnceWhileSeveralGoToTheProfilesGate() {
        val single = Profiles(listOf(profile("a")))
        assertEquals(SdkAuthViewModel.Event.FinishWithSuccess, afterRefresh(single))
        assertEquals(listOf<String?>("a"), single.selected)

        val several = Profiles(listOf(profile("a"), profile("b")))
        assertEquals(SdkAuthViewModel.Event.NavigateTo(SdkAuthViewModel.AuthFlow.PROFILES_GATE), afterRefresh(several))
        assertEquals(emptyList<String?>(), several.selected)
    }
}
