package com.netflix.mediaclient.service

import agent.dispatch.StartupAgent
import app.agent.DeviceInfoAgent
import app.logging.cache.SessionProvider
import com.netflix.mediaclient.service.user.UserAgentImpl
import com.netflix.nfgsdk.internal.PlatformClientContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Builds the platform with its agents, each listing the agents it waits on.
 */
object NetflixPlatformFactory {

    @JvmStatic
    fun createNetflixPlatform(context: PlatformClientContext): NetflixPlatform {
        val loggingAgent = SessionProvider(context, emptyList<Agent>())
        val userAgent = UserAgentImpl(context, emptyList<Agent>())
        val deviceInfoAgent = DeviceInfoAgent(
            context,
            listOf(userAgent),
            Dispatchers.IO,
            SupervisorJob() + Dispatchers.Main,
        )
        val startupAgent = StartupAgent(context, mutableListOf(userAgent))
        val agents: List<Agent> = listOf(loggingAgent, userAgent, deviceInfoAgent, startupAgent)
        return NetflixPlatformImpl(context, agents, emptyList())
    }
}
