package com.netflix.mediaclient.ui.profiles_gate.pin

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.profiles_gate.ProfilesGateRepository
import com.netflix.mediaclient.ui.profiles_gate.ProfilesGateRepositoryImpl

/** Selects a PIN-locked profile through the profiles gate's repository. */
class ProfilePinRepository(
    private val profiles: ProfilesGateRepository = ProfilesGateRepositoryImpl()
) : IProfilePinRepository {

    override fun selectProfile(profileGuid: String, pin: String, onResponse: (Status, UserProfile?) -> Unit) {
        profiles.selectProfile(profileGuid, pin) { status, profile, _ -> onResponse(status, profile) }
    }

    companion object {
        /** The package's string decoder: hands back what it is given. */
        @JvmStatic
        fun decode(value: String): String = value
    }
}
