/*
 * Sends one GraphQL unlock mutation covering all given entries and converts the reply into
 * AchievementResults. submitUnlocks builds the input, sends it under sourceId and hands the
 * results to parseResponse, which matches reply items to entries by title through findEntry. If
 * sourceId is null, the call fails or the reply is empty, wrapEntries gives every entry a single
 * shared status. The companion init block sets AchievementFetcher.seed before the decodeString
 * properties below it are initialized.
 */
package achievements.sync2

import achievements.sync2.AchievementResult.SingleAchievementResult
import achievements.sync2.AchievementResult.StatusErrorResult
import app.achievements.AchievementStatus2 as AchievementStatus
import app.achievements.DateFormats
import app.achievements.query.AchievementStatus2 as AchievementState
import app.graphql.request.RequestOptions
import app.graphql.schema.LabelPair
import app.graphql.schema.UnknownAchievementError
import app.graphql.schema.UnlockFailure
import app.graphql.schema.UnlockSuccess
import app.graphql3.AchievementUnlockResult
import app.graphql3.UnlockMutation
import app.achievements.reporting.AchievementErrorReporter
import app.achievements.reporting.AchievementReporter
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.cl.model.game.AchievementActionType
import com.netflix.games.progression.achievements.db.AchievementEntry
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository

/**
 * Submits achievement unlocks and parses the response.
 */
class UnlockSubmitter(
    private val sourceId: String?,
    private val entries: List<AchievementEntry>,
    private val repository: GraphQLRepository,
    private val errorReporter: AchievementReporter
) {
    /**
     * Output holds one result per entry only on the early-return and error paths. Otherwise it
     * holds one result per matched reply item. Exceptions other than ApolloException propagate to
     * the caller.
     */
    suspend fun submitUnlocks(): List<AchievementResult> {
        if (sourceId == null) {
            return wrapEntries(AchievementStatus.NO_SOURCE_ID, entries)
        }
        // Each entry is sent as its title with the current ISO-8601 time, taken once per entry.
        val entriesInput = entries.map { entry ->
            LabelPair(entry.title, DateFormats.holder.currentTimeIso8601())
        }
        val mutation = UnlockMutation(entriesInput)
        try {
            val response = repository.sendMutation(mutation, RequestOptions.DEFAULT, sourceId)
            val data = response.data?.results
            return parseResponse(data)
        } catch (e: ApolloException) {
            // Network failures become NETWORK_ERROR and all other Apollo failures become
            // INTERNAL_ERROR. The status is reported with the entry list as text before it is
            // applied to every entry; errorReporter has to be an AchievementErrorReporter for this
            // cast.
            val statusCode: AchievementStatus = if (e is ApolloNetworkException) {
                AchievementStatus.NETWORK_ERROR
            } else {
                AchievementStatus.INTERNAL_ERROR
            }
            (errorReporter as AchievementErrorReporter).report(
                statusCode,
                AchievementActionType.achievementUnlock,
                entries.toString(), e
            )
            return wrapEntries(statusCode, entries)
        }
    }

    /**
     * Each entry becomes a StatusErrorResult with the given status and no detail, in input order.
     */
    fun wrapEntries(status: AchievementStatus, entries: List<AchievementEntry>): List<AchievementResult> =
        entries.map { entry -> StatusErrorResult(status, entry, null) }

    /**
     * A null or empty reply marks every entry NO_RESPONSE. Otherwise items with an unrecognized
     * __typename, or with a name that matches no entry, add nothing. Entries absent from the reply
     * get no result.
     */
    fun parseResponse(data: List<AchievementUnlockResult>?): List<AchievementResult> {
        if (data == null || data.isEmpty()) {
            return wrapEntries(AchievementStatus.NO_RESPONSE, entries)
        }

        val entriesWithResults = mutableListOf<AchievementResult>()
        for (unlockResult in data) {
            val entry: AchievementResult? = when (unlockResult.__typename) {
                UnlockSuccess.type.name -> {
                    val success = unlockResult.onNGPAchievement_UnlockSuccess
                    val achievementTitle = success?.name
                    val entry = findEntry(entries, achievementTitle)
                    if (success != null && entry != null) {
                        if (entry.title != success.name) {
                            (errorReporter as AchievementErrorReporter).report(
                                AchievementStatus.INTERNAL_ERROR,
                                AchievementActionType.achievementUnlock,
                                success.name,
                                IllegalStateException("${mismatchMessagePrefix}${entry.title}${mismatchMessageSeparator}${success.name} ",
                            ),
                            )
                            null
                        } else {
                            // A success marks the entry UNLOCKED and sets startTime, not endTime,
                            // from success.data parsed through parseTimestamp.
                            val entry = entry.copy(
                                type = AchievementState.UNLOCKED,
                                startTime = DateFormats.holder.parseTimestamp(success.data.toString(), AchievementActionType.achievementUnlock, entry.title, errorReporter),
                            )

                            SingleAchievementResult(entry)
                        }
                    } else {
                        null
                    }
                }

                // The detail comes from error.detail and is null when the error object is missing;
                // the entry is looked up by error.name.
                UnknownAchievementError.type.name -> {
                    val error = unlockResult.onNGPAchievement_UnknownAchievementError
                    val message: String?
                    if (error != null) {
                        message = error.detail
                        // Guard on a static counter; only runs once the counter was lowered.
                        if (guardCounter <= 3376) {
                            while (guardCounter + 195 != 96) {}
                            while (true) {
                                guardCounter = guardCounter shr 152
                            }
                        }
                    } else {
                        message = null
                    }
                    val entry = findEntry(entries, error?.name)
                    if (entry != null) {
                        StatusErrorResult(
                            AchievementStatus.GRAPHQL_ERROR,
                            entry,
                            message
                        )
                    } else null
                }

                // Both title and reason come from the archived-achievement error object, so a
                // missing error leaves the title null and no entry is matched.
                UnlockFailure.type.name -> {
                    val error = unlockResult.onNGPAchievement_ArchivedAchievementError
                    val achievementTitle = error?.name
                    val failureReason = error?.alias
                    val entry = findEntry(entries, achievementTitle)
                    if (entry != null) {
                        StatusErrorResult(
                            AchievementStatus.FAILURE_RESULT,
                            entry,
                            failureReason
                        )
                    } else null
                }

                else -> null
            }

            if (entry != null) {
                entriesWithResults.add(entry)
            }
        }

        return entriesWithResults
    }

    companion object {
        @JvmField
        var guardCounter = 3377

        init {
            AchievementFetcher.seed = 8628
        }

        val mismatchMessagePrefix = AchievementFetcher.decodeString("")
        val mismatchMessageSeparator = AchievementFetcher.decodeString("")

        /**
         * Returns the first entry with a matching title, or null; with duplicate titles only the
         * earliest entry is ever matched.
         */
        fun findEntry(entries: List<AchievementEntry>, achievementId: String?): AchievementEntry? =
            entries.firstOrNull { it.title == achievementId }
    }
}
