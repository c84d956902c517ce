package identity

import app.graphql.schema.ResultCode
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgentImpl
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest
import kotlin.coroutines.cancellation.CancellationException

/**
 * Sets [handle] on the server through the user agent's GraphQL repository. No network is
 * [ResultCode.NO_NETWORK], any other failure (or no repository, or no answer) [ResultCode.ERROR];
 * otherwise the server's result code, alert and handle. A handle the server set is kept on the current
 * profile too.
 */
class SetHandleFetcher(val userAgent: UserAgentImpl, val handle: String) {
    suspend fun fetch(): SetHandleRequest.Result {
        val repository = userAgent.getGraphQLRepository() ?: return SetHandleRequest.Result(ResultCode.ERROR, null, null)
        val result = try {
            repository.sendMutation(SetHandleMutation(handle)).dataAssertNoErrors.result
        } catch (e: ApolloNetworkException) {
            Log.error("", "" + e.localizedMessage)
            return SetHandleRequest.Result(ResultCode.NO_NETWORK, null, null)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.error("", "" + e.localizedMessage)
            return SetHandleRequest.Result(ResultCode.ERROR, null, null)
        }
        val resultCode = result?.resultCode ?: return SetHandleRequest.Result(ResultCode.ERROR, result?.alertFields, null)
        if (resultCode == ResultCode.SUCCESS) {
            userAgent.saveHandle(result.handle ?: handle)
        }
        return SetHandleRequest.Result(resultCode, result.alertFields, result.handle)
    }
}
