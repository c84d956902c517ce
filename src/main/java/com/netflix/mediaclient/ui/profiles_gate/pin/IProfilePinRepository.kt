/*
 * Declares the one call that selects a PIN-locked profile and reports the resulting status and
 * profile through a callback.
 */
package com.netflix.mediaclient.ui.profiles_gate.pin

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

/** Selects a PIN-locked profile. */
interface IProfilePinRepository {
    fun selectProfile(profileGuid: String, pin: String, onResponse: (Status, UserProfile?) -> Unit)
}
