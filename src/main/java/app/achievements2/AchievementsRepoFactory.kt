/*
 * Builds an AchievementsRepository whose source is the user agent store of the platform's
 * StartupAgent. The object's init sets keySeed and decodes agentKey, so the key is ready before
 * any lookup by it. When the platform, its agent manager or a StartupAgent is missing, the
 * repository gets a null source.
 */
package app.achievements2

import agent.dispatch.StartupAgent
import com.netflix.mediaclient.service.Agent
import com.netflix.mediaclient.service.NetflixPlatformProvider

object AchievementsRepoFactory {

    private var agentKey: String = ""
    private var nullCheckMessage: String = ""

    init {
        AchievementsRepository.keySeed = 4879
        initStrings(false)
    }

    fun getAchievementsRepository(): AchievementsRepository {
        val platform = NetflixPlatformProvider.getNetflixPlatform()
        val agentManager = if (platform != null) platform.agentManager else null

        var agent: Agent? = null
        if (platform != null && agentManager != null) {
            // A keyed entry takes priority, and the lookup by class runs only when the map has
            // none.
            agent = agentManager.agents[agentKey] ?: agentManager.getAgent(StartupAgent::class.java)
        }

        // Any other agent type casts to null here, which leaves the source null.
        val startupAgent = agent as? StartupAgent
        val syncer = if (startupAgent != null) startupAgent.userAgentStore else null
        return AchievementsRepository(syncer)
    }

    fun initStrings(z: Boolean) {
        if (z) initStrings(false)

        agentKey = AchievementsRepository.xorDecode("")
        nullCheckMessage = AchievementsRepository.xorDecode("")
    }
}
