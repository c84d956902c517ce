package achievements.sync2

import app.achievements.reporting.AchievementReporter
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository

/**
 * Holds the reporter for achievement requests together with the [GraphQLRepository]
 * the requests are sent through.
 *
 * @param callback receives the outcome of the requests
 */
internal class AchievementClient(@JvmField val callback: AchievementReporter) : AchievementSource {

    lateinit var repository: GraphQLRepository

    private companion object {
        init {
            AchievementFetcher.seed = 8628
        }
    }
}
