package app.achievements2

import com.netflix.games.progression.achievements.db.AchievementEntry
import kotlinx.coroutines.flow.FlowCollector

class AchievementMappingCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val repository: AchievementsRepository
) : FlowCollector<T> {

    companion object {
        var counter: Int = 0x56F

        /** Decoded error message */
        private var illegalStateMessage: String = ""

        init {
            // Setup XOR decode environment
            AchievementsRepository.keySeed = 4879
            initMessages(false)
        }

        /** Initializes decoded error messages */
        fun initMessages(z: Boolean) {
            if (z) initMessages(false)
            illegalStateMessage = AchievementsRepository.xorDecode("")
        }
    }

    override suspend fun emit(value: T) {
        val entries = value as List<AchievementEntry>

        // Map each entry to domain model
        val mapped = entries.map { entry ->
            with(repository) { entry.toAchievement() }
        }

        // Emit transformed values downstream
        collector.emit(mapped)
    }
}
