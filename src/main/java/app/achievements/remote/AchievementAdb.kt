package app.achievements.remote

import achievements.sync2.AchievementSource
import app.achievements.reporting.AchievementReporter
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository

/**
 * The server side of the achievements: the GraphQL repository the requests go through (null until
 * the user agent gives it) and the reporter of their failures.
 */
class AchievementAdb(@JvmField val callback: AchievementReporter) : AchievementSource {

    @Volatile
    var repository: GraphQLRepository? = null
}
