/*
 * Sends a GraphQL mutation through the user agent's repository and turns the outcome into a
 * SuggestedHandleResult. fetch runs two guarded steps, sending and then reading the data, and any
 * failure in either step goes to handleError. A successful read goes to mapResult, which chooses
 * success or an error code from the returned union's type name.
 */
package app.fetch

import app.autohandle.ErrorCode
import app.graphql.schema.AvatarTypeName
import app.graphql.schema.LocaleTypeName
import app.graphql.schema.ObjectHolder14
import app.graphql3.ConditionalType
import app.graphql3.RequestParams
import app.graphql3.SuggestHandleData
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import kotlin.coroutines.cancellation.CancellationException

class ProfileFetcher(val userAgent: UserAgent, val includeErrors: Boolean, val queryName: String) {
    suspend fun fetch(): SuggestedHandleResult {
        val response = try {
            val param = RequestParams(includeErrors)
            userAgent.getGraphQLRepository().sendMutation(param, tag = queryName)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled coroutine stops rather than becoming a
            // REQUEST_FAILED result.
            throw e
        } catch (e: Exception) {
            // No response exists here, so handleError can only judge by the exception type.
            return handleError(e, null)
        }
        try {
            // dataAssertNoErrors throws when the response carries errors, and the cast throws on
            // other data; both pass the response on so its error extensions can be inspected.
            val queryData = response.dataAssertNoErrors as SuggestHandleData
            val suggestHandle = queryData.ngpPlayer_suggestHandle
            return mapResult(suggestHandle)
        } catch (e: Exception) {
            return handleError(e, response)
        }
    }

    /**
     * Picks the error code from the exception type or from the error extensions of the response.
     */
    private fun handleError(e: Exception, response: ApolloResponse<*>?): SuggestedHandleResult {
        Log.error("", "" + e.getLocalizedMessage())
        // Kept when the exception is not a network failure and no error extension matches.
        var errorCode = ErrorCode.REQUEST_FAILED
        var message = ""

        if (e is ApolloNetworkException) {
            errorCode = ErrorCode.NETWORK_ERROR
            message = ""
        } else if (response != null) {
            val errors = response.errors
            if (!errors.isNullOrEmpty()) {
                for (error in errors) {
                    // The first matching error decides LOCALE_ERROR; later errors are not
                    // examined.
                    if ("" == error.extensions?.get("")) {
                        errorCode = ErrorCode.LOCALE_ERROR
                        message = ""
                        break
                    }
                }
            }
        }

        // Every error result has no suggested handle and a modCount of 0.
        return SuggestedHandleResult(errorCode, null, 0, message)
    }

    companion object {
        @JvmStatic
        fun mapResult(suggestHandle: ConditionalType?): SuggestedHandleResult {
            // A null suggestHandle gives a null name and falls to the else branch, yielding
            // UNKNOWN_TYPE.
            return when (suggestHandle?.name) {
                ObjectHolder14.type.name -> {
                    val objectHolder = suggestHandle!!.first
                    SuggestedHandleResult(
                            errorCode = ErrorCode.SUCCESS,
                            suggestedHandle = objectHolder?.lastId,
                            modCount = objectHolder?.firstId ?: 0)
                }
                // Locale and avatar errors carry the server's text from second as the message.
                LocaleTypeName.type.name -> SuggestedHandleResult(errorCode = ErrorCode.LOCALE_ERROR, suggestedHandle = null, message = suggestHandle!!.second?.text)
                AvatarTypeName.type.name -> SuggestedHandleResult(errorCode = ErrorCode.AVATAR_ERROR, suggestedHandle = null, message = suggestHandle!!.second?.text)
                else -> {
                    val id = ""
                    Log.error(id, "${suggestHandle?.name}")
                    SuggestedHandleResult(errorCode = ErrorCode.UNKNOWN_TYPE, suggestedHandle = null)
                }
            }
        }
    }
}
