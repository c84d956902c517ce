package com.netflix.mediaclient.service.user

import app.logging.cache.LogAgent
import credentials.CredentialAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The profile switch of the alternate flow: the user agent's [ProfileSwitchCoroutine], which goes only
 * to a cached profile that holds its gamer access token and key, with its PIN where it has one.
 */
class AlternateProfileSelectionWorkflow(
    userAgent: UserAgentImpl,
    credentialAgent: CredentialAgent,
    logAgent: LogAgent,
) : ProfileSelectionWorkflow(userAgent, credentialAgent, logAgent) {

    override fun start(profileGuid: String?, pin: String?, callback: UserAgentCallback?) {
        userAgent.launch(Dispatchers.IO) {
            ProfileSwitchCoroutine(profileGuid, userAgent, callback, pin)()
        }
    }
}
