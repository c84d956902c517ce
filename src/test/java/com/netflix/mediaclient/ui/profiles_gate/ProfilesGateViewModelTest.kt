package com.netflix.mediaclient.ui.profiles_gate

import android.os.Looper
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.answering
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A pick that fails at once (no platform to pick with) leaves the gate on the failure, not on its loading state. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the second package names no classes): no platform is started in it.
@Config(instrumentedPackages = ["com.netflix.NGP", "sandbox.profilesgatemodel"])
class ProfilesGateViewModelTest {
    @Test
    fun aPickThatFailsAtOnceEndsOnTheErrorNotOnLoading() {
        val gate = ProfilesGateViewModel(ProfilesGateRepositoryImpl())
        gate.selectProfile(answering(UserProfile::class.java, mapOf("getProfileGuid" to "nobody", "isProfilePinLocked" to false)))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(gate.navigateTo.value is ProfilesGateViewModel.Event.ShowError)
    }
}
