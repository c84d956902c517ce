/*
 * Runs one FetchQuery mutation for a profile and condenses the response or failure into an
 * ErrorInfo. fetch sends the query tagged with queryName and hands the payload to toResult, which
 * picks the status from the response's typename. Failures go to syncErrorHandler, which supplies a
 * status, logs the error and builds the error result. The locale fills the path field of every
 * result built here.
 */
package app.graphql2

import com.netflix.mediaclient.service.user.UserAgent
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import syncerrors.syncErrorHandler
import zenvadex.logging.ZenvaDexLoggerImpl
import zenvadex.logging.SyncEventSink
import app.zenvadex.SyncAction
import syncqueries.FetchQuery
import syncqueries.FetchResult
import syncschema.ConflictType
import syncschema.FailureType
import syncschema.NotFoundType
import syncschema.SuccessType

class GraphQlFetcher(
    val profileId: String,
    val cacheKey: String?,
    val locale: String,
    val userAgent: UserAgent,
    val queryName: String,
    val config: SyncEventSink
) {
    suspend fun fetch(): ErrorInfo {
        return try {
            val response = userAgent.graphQLRepository.sendMutation(
                FetchQuery(profileId, cacheKey),
                tag = queryName
            )
            toResult(response.data?.result)
        } catch (e: Exception) {
            // Cancelled from outside: no result (a timeout inside the request is reported as one)
            coroutineContext.ensureActive()
            val handler = syncErrorHandler
            val status = handler.statusFor(e)
            // config must be a ZenvaDexLoggerImpl; any other sink makes this cast throw from
            // inside the catch block.
            handler.logError(e.message, status, (config as ZenvaDexLoggerImpl).getSessionId(), e)
            errorResult(status, e.message)
        }
    }

    fun errorResult(status: SyncAction, message: String?): ErrorInfo {
        return syncErrorHandler.buildResult(profileId, locale, status, null, message)
    }

    fun toResult(result: FetchResult?): ErrorInfo {
        // An absent result, such as a response with no data, maps to UNKNOWN.
        if (result == null) {
            return errorResult(SyncAction.UNKNOWN, null)
        }
        // Any typename not matched by the four branches maps to UNKNOWN.
        return when (result.typename) {
            // The operation falls back to profileId when the success payload lacks one.
            SuccessType.type.name -> ErrorInfo(
                SyncAction.SUCCESS,
                result.success?.operation ?: profileId,
                result.success?.detail,
                null,
                null,
                locale,
                null
            )
            // Conflict fields are read through a null-safe chain, so a missing level leaves that
            // field null.
            ConflictType.type.name -> ErrorInfo(
                SyncAction.CONFLICT,
                profileId,
                result.conflict?.payload?.details?.detail,
                result.conflict?.payload?.details?.source?.name,
                null,
                locale,
                result.conflict?.payload?.details?.extra?.toString()
            )
            NotFoundType.type.name -> errorResult(SyncAction.NOT_FOUND, null)
            FailureType.type.name -> errorResult(SyncAction.FAILED, result.failure?.message)
            else -> errorResult(SyncAction.UNKNOWN, null)
        }
    }
}
