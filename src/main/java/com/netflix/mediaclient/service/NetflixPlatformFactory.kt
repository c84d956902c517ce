/*
 * Builds the platform's agents, handing each the client context and the list of agents it waits
 * on, then passes the full set to NetflixPlatformImpl. The flat list's order is not the dependency
 * order: sessionAgent comes before loggingAgent, which it waits on.
 */
package com.netflix.mediaclient.service

import account.AccountAgentImpl
import agent.dispatch.StartupAgent
import app.agent.DeviceInfoAgent
import app.deviceauth.NgpDeviceAuthAgent
import app.drm.ErrorMapper
import app.limits.RoleLimitFactory
import app.logging.cache.SessionProvider
import app.network.VolleyRequestAgent
import com.netflix.mediaclient.service.user.UserAgentImpl
import com.netflix.nfgsdk.internal.PlatformClientContext
import credentials.CredentialAgentImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import netconfig.DefaultNetworkConfig
import playerdata.PlayerDataAgentImpl
import session.GamePlaySessionAgent

/**
 * Builds the platform with its agents, each listing the agents it waits on.
 */
object NetflixPlatformFactory {

    @JvmStatic
    fun createNetflixPlatform(context: PlatformClientContext): NetflixPlatform {
        val accountAgent = AccountAgentImpl(context, emptyList<Agent>())
        val credentialAgent = CredentialAgentImpl(context, emptyList<Agent>())
        val loggingAgent = SessionProvider(context, emptyList<Agent>())
        val sessionAgent = GamePlaySessionAgent(context, listOf(loggingAgent))
        val playerDataAgent = PlayerDataAgentImpl(context, emptyList<Agent>())
        // A SupervisorJob keeps one failed child coroutine of the agent from cancelling its
        // siblings; the work runs on the IO dispatcher.
        val deviceAuthAgent = NgpDeviceAuthAgent(context, emptyList(), ErrorMapper(context.getContext(), RoleLimitFactory()), SupervisorJob() + Dispatchers.IO)
        val requestAgent = VolleyRequestAgent(context, emptyList(), DefaultNetworkConfig())
        // Built after the four agents it lists, and before deviceInfoAgent and startupAgent, which
        // both take it as a dependency.
        val userAgent = UserAgentImpl(context, listOf(accountAgent, credentialAgent, deviceAuthAgent, requestAgent))
        val deviceInfoAgent = DeviceInfoAgent(
            context,
            listOf(userAgent),
            Dispatchers.IO,
            SupervisorJob() + Dispatchers.Main,
        )
        val startupAgent = StartupAgent(context, mutableListOf(userAgent, sessionAgent))
        // All ten agents built above appear here once each, including playerDataAgent, which
        // neither waits on another nor is waited on.
        val agents: List<Agent> = listOf(
            accountAgent, credentialAgent, sessionAgent, loggingAgent, playerDataAgent, deviceAuthAgent, requestAgent, userAgent,
            deviceInfoAgent, startupAgent,
        )
        return NetflixPlatformImpl(context, agents, emptyList())
    }
}
