package com.netflix.mediaclient.service.user

import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

/**
 * Checks on a profile's state. A profile without a handle is incomplete: the screens send it
 * through handle creation.
 */
object ProfileUtils {

    @JvmStatic
    fun isIncomplete(profile: UserProfile?): Boolean = profile != null && profile.fullHandle.isNullOrEmpty()

    /** True when the selected profile must go through handle creation. */
    @JvmStatic
    fun isCreationFlowRequired(profile: UserProfile): Boolean = isIncomplete(profile)

    /** True when the selected profile goes on to the handle flow. */
    @JvmStatic
    fun isProfileValid(profile: UserProfile): Boolean = isIncomplete(profile)

    /** True when the current profile has to be selected again to get a handle. */
    @JvmStatic
    fun requiresProfileSelection(profile: UserProfile): Boolean = isIncomplete(profile)
}
