package app.fetch

import app.graphql.schema.ResultCode
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.playeridentity.network.CheckHandleAvailabilityRequest
import kotlin.coroutines.cancellation.CancellationException

/**
 * Asks the server, through the user agent's GraphQL repository, whether [handle] is free. No network
 * is [ResultCode.NO_NETWORK], any other failure (or no repository, or no answer) [ResultCode.ERROR];
 * otherwise the server's result code with its alert.
 */
class HandleAvailabilityChecker(val userAgent: UserAgent, val handle: String) {
    suspend fun check(): CheckHandleAvailabilityRequest.Result {
        val repository = userAgent.getGraphQLRepository() ?: return CheckHandleAvailabilityRequest.Result(ResultCode.ERROR, null)
        val check = try {
            repository.sendQuery(CheckHandleAvailabilityQuery(handle)).dataAssertNoErrors.check
        } catch (e: ApolloNetworkException) {
            Log.error("", "" + e.localizedMessage)
            return CheckHandleAvailabilityRequest.Result(ResultCode.NO_NETWORK, null)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.error("", "" + e.localizedMessage)
            return CheckHandleAvailabilityRequest.Result(ResultCode.ERROR, null)
        }
        if (check?.resultCode == null) {
            return CheckHandleAvailabilityRequest.Result(ResultCode.ERROR, check?.alertFields)
        }
        return CheckHandleAvailabilityRequest.Result(check.resultCode, check.alertFields)
    }
}
