package com.netflix.mediaclient.ui.api

/** Why the profiles gate is shown; passed to the gate by name. */
enum class ProfileGateReason {
    checkAccessProfileReselectionRequired,
    currentProfileDeletedElsewhere,
    currentProfileIncomplete,
    ssoTokenSignIn,
    unknown
}
