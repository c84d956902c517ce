package app.fetch

import app.graphql3.SetLanguageMutation
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.games.NetflixResult
import com.netflix.games.errors.ErrorCodes
import com.netflix.mediaclient.service.user.UserAgent

/**
 * Sets the current profile's preferred language on the server; answers the language (also kept in
 * the user agent's session), or [ErrorCodes.Profiles.PREFERRED_LANGUAGE_INVALID] with the server's
 * message. No network is [ErrorCodes.Common.NETWORK], which the caller keeps the change for.
 */
class SetLanguageRequest(val userAgent: UserAgent, val language: String) {
    suspend fun execute(): NetflixResult<String> {
        val response = try {
            userAgent.getGraphQLRepository().sendMutation(SetLanguageMutation(language))
        } catch (e: ApolloNetworkException) {
            return NetflixResult.withError(ErrorCodes.Common.NETWORK, e.message)
        }
        val result = response.dataAssertNoErrors.item
        if (result?.fragmentB == null) {
            return NetflixResult.withError(ErrorCodes.Profiles.PREFERRED_LANGUAGE_INVALID, result?.fragmentA?.text)
        }
        userAgent.setPreferredLanguage(language)
        return NetflixResult.withData(language)
    }
}
