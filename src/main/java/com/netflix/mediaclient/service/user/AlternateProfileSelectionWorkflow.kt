package com.netflix.mediaclient.service.user

import app.lifecycle.StatusCodes
import app.logging.cache.LogAgent
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import credentials.CredentialAgent

/**
 * The profile switch of the alternate flow: it goes only to a profile that already holds its gamer
 * access token, besides what [ProfileSelectionWorkflow] checks.
 */
class AlternateProfileSelectionWorkflow(
    userAgent: UserAgentImpl,
    credentialAgent: CredentialAgent,
    logAgent: LogAgent,
) : ProfileSelectionWorkflow(userAgent, credentialAgent, logAgent) {

    override fun check(profile: UserProfile, pin: String?): Status? =
        if (profile.gamerAccessToken == null) StatusCodes.MISSING_GAMER_TOKEN else super.check(profile, pin)
}
