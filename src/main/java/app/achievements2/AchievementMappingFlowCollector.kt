package app.achievements2

import com.netflix.games.progression.achievements.db.AchievementEntry
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that converts DB entries into achievement models.
 */
class AchievementMappingFlowCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val repository: AchievementsRepository
) : FlowCollector<T> {

    companion object {
        /** Decoded error message */
        private var illegalStateMessage: String = ""

        init {
            AchievementsRepository.keySeed = 4879
            initMessages(false)
        }

        fun initMessages(z: Boolean) {
            if (z) initMessages(false)
            // Obfuscated error text (decoded at runtime)
            illegalStateMessage = AchievementsRepository.xorDecode("")
        }
    }

    override suspend fun emit(value: T) {
        val entries = value as List<AchievementEntry>

        // Transform raw entries into achievement models
        val mapped = entries.map { entry ->
            with(repository) { entry.toAchievement() }
        }

        // Delegate downstream
        collector.emit(mapped)
    }
}
