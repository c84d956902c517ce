package logout

import android.os.Handler
import android.os.Looper
import app.lifecycle.StatusCodes
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.mediaclient.Log
import graphql.GraphQLRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The logout request of a client logout: [LogoutMutation] over the GraphQL repository (null while there
 * is no GraphQL agent, which answers as a missing network). The outcome goes to the callback, on the main
 * thread: the account the server names, or no network, or a failed request.
 */
class LogoutRequest(private val repository: GraphQLRepositoryImpl?, private val callback: LogoutRequestCallback?) {

    fun execute() {
        Log.debug(logTag, executeMessage, repository)
        CoroutineScope(Dispatchers.IO).launch {
            var accountId: String? = null
            val status = try {
                accountId = (repository ?: throw ApolloNetworkException()).sendMutation(LogoutMutation()).dataAssertNoErrors.accountId
                StatusCodes.OK
            } catch (e: ApolloNetworkException) {
                StatusCodes.NO_NETWORK
            } catch (e: ApolloException) {
                StatusCodes.REQUEST_FAILED
            }
            val done = callback ?: return@launch
            Handler(Looper.getMainLooper()).post { done.onLogoutRequestDone(accountId, status) }
        }
    }

    private companion object {
        val logTag = ""
        val executeMessage = ""
    }
}
