/*
 * Holds the single process-wide platform, creating and starting it on first request, and offers
 * lookups built on its agent registry. decode turns stored strings into text using one character
 * table that is built lazily and shared by every caller. Agent-ready registration either forwards
 * the listener to the agent or reports failure when no platform exists.
 */
package com.netflix.mediaclient.service

import session.ProfileProvider
import session.SessionIdProvider

import com.netflix.mediaclient.Log
import com.netflix.nfgsdk.internal.PlatformClientContext

/**
 * Provider for [NetflixPlatformImpl].
 */
object NetflixPlatformProvider {
    /**
     * Set by createPlatform; null until then.
     */
    @JvmField
    var platform: NetflixPlatformImpl? = null

    /**
     * Built on the first decode call with 32767 entries.
     */
    @JvmField
    var decodeTable: CharArray? = null

    /**
     * Each output character is the input character XORed with the table entry at the same index,
     * so inputs may be at most 32767 characters long.
     */
    @JvmStatic
    fun decode(s: String): String {
        if (decodeTable == null) {
            decodeTable = CharArray(32767)
            var key = 3
            for (index in 0 until 32767) {
                // The key is never negative and the modulo keeps every entry between 0 and 62.
                key = (key + (key xor index) + 116) % 63
                decodeTable!![index] = key.toChar()
            }
        }
        val table = decodeTable!!
        val result = CharArray(s.length)
        val input = s.toCharArray()
        for (index in 0 until s.length) {
            result[index] += input[index].code xor table[index].code
        }
        return String(result)
    }

    /**
     * The platform is stored before startAgents runs, so getNetflixPlatform already returns it
     * during startup. The cast requires the factory to return a NetflixPlatformImpl.
     */
    @Synchronized
    fun createPlatform(context: PlatformClientContext): NetflixPlatformImpl {
        val platform =
            NetflixPlatformFactory.createNetflixPlatform(context)
        NetflixPlatformProvider.platform = platform as NetflixPlatformImpl
        platform.startAgents()
        return platform
    }

    @JvmStatic
    fun getNetflixPlatform(): NetflixPlatformImpl? = platform

    @Synchronized
    fun getOrCreateNetflixPlatform(context: PlatformClientContext): NetflixPlatform {
        // Sharing the monitor with createPlatform means concurrent first calls create only one
        // platform.
        return platform ?: createPlatform(context)
    }

    val gamePlaySessionId: String?
        get() {
            // Null when there is no platform or no ProfileProvider agent; a found agent is cast to
            // SessionIdProvider.
            val platform = platform
            val agent = platform?.agentManager?.getAgent(ProfileProvider::class.java)
            return (agent as SessionIdProvider?)?.getGamePlaySessionId()
        }

    // Generic call to register agent ready listeners
    @Synchronized
    fun <T : Agent> registerAgentReadyListener(
        agentClass: Class<T>,
        listener: AgentReadyListener<T>
    ) {
        val platform = platform
        // Without a platform the listener fails at once; with a platform, an unregistered agent
        // class throws.
        if (platform != null) {
            val agent: Agent? =
                platform.agentManager.getAgent(agentClass)
            if (agent == null) {
                throw IllegalStateException(
                    decode("")
                            + agentClass.simpleName
                )
            }
            Log.info(
                decode(""),
                decode("")
                        + listener + decode("")
                        + agent.agentName
            )
            agent.addListener(listener)
        } else {
            listener.onFailed()
        }
    }
}
