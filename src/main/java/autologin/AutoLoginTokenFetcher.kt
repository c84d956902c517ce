/*
 * Sends the auto-login token mutation and turns its answer into an AutoLoginResult. SUCCESS always
 * carries a non-blank token, and every failure gives FAILED with a null token.
 */
package autologin

import com.apollographql.apollo3.exception.ApolloException
import com.netflix.mediaclient.service.user.UserAgent

/** Fetches an auto-login token for the signed-in profile through [userAgent]'s GraphQL repository. */
class AutoLoginTokenFetcher(private val userAgent: UserAgent) {

    suspend fun fetchAutoLoginResult(): AutoLoginResult = try {
        val response = userAgent.graphQLRepository.sendMutation(AutoLoginTokenMutation())
        val token = response.data?.createAutoLoginToken
        // A response that reports GraphQL errors fails even if it also carries a token, and a
        // blank token counts as none.
        if (response.hasErrors() || token.isNullOrBlank()) {
            AutoLoginResult(AutoLoginStatus.FAILED, null)
        } else {
            AutoLoginResult(AutoLoginStatus.SUCCESS, token)
        }
    } catch (e: ApolloException) {
        // Apollo exceptions become FAILED instead of reaching the caller.
        AutoLoginResult(AutoLoginStatus.FAILED, null)
    }
}
