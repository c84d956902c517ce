/*
 * Adapts a flow of stored row lists into a flow of screen models. Collecting it collects source
 * and hands each emission to an AchievementMappingCollector, which wraps the downstream collector
 * and the repository. Nothing runs until collect is called.
 */
package app.achievements2

import com.netflix.games.progression.achievements.db.AchievementEntry
import com.netflix.games.progression.achievements.uiInfra.api.models.Achievement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The stored rows of [source] as the screens' achievement models ([AchievementMappingCollector] maps them). */
class AchievementMappingFlow(
    private val source: Flow<List<AchievementEntry>>,
    private val repository: AchievementsRepository
) : Flow<List<Achievement>> {

    /**
     * The cast widens the collector's type and is unchecked, so whatever
     * AchievementMappingCollector emits must be a List<Achievement>.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<List<Achievement>>) {
        source.collect(AchievementMappingCollector(collector as FlowCollector<Any?>, repository))
    }
}
