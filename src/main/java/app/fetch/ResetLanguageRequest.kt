package app.fetch

import app.graphql3.ResetLanguageMutation
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.games.NetflixResult
import com.netflix.games.errors.ErrorCodes
import com.netflix.mediaclient.service.user.UserAgent

/**
 * Resets the current profile's preferred language on the server; answers the language the profile
 * uses now (also kept in the user agent's session), or the server's error. No network is
 * [ErrorCodes.Common.NETWORK], which the caller keeps the change for.
 */
class ResetLanguageRequest(val userAgent: UserAgent) {
    suspend fun execute(): NetflixResult<String> {
        val response = try {
            userAgent.getGraphQLRepository().sendMutation(ResetLanguageMutation())
        } catch (e: ApolloNetworkException) {
            return NetflixResult.withError(ErrorCodes.Common.NETWORK, e.message)
        }
        val result = response.dataAssertNoErrors.resetPreferredLanguage
        val language = result?.stringHolder?.text
            ?: return NetflixResult.withError(ErrorCodes.Common.INTERNAL, result?.labelHolder?.label)
        userAgent.setPreferredLanguage(language)
        return NetflixResult.withData(language)
    }
}
