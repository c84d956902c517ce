/*
 * Sends one GraphQL read-receipt mutation covering all given entries and turns the reply into
 * AchievementResults. submitReadReceipts builds the mutation input, sends it under sourceId and
 * passes the returned list to parseResponse, which matches each reply item back to an entry by
 * title through findEntry. When no request can be made or the call fails, wrapEntries gives every
 * entry the same error status. The companion object sets AchievementFetcher.seed in its init block
 * before its two decodeString properties are computed, because companion initializers run in
 * declaration order.
 */
package achievements.sync2

import achievements.sync2.AchievementResult.SingleAchievementResult
import achievements.sync2.AchievementResult.StatusErrorResult
import app.achievements.AchievementStatus2 as AchievementStatus
import app.achievements.DateFormats
import app.achievements.query.AchievementStatus2 as AchievementState
import app.graphql.request.RequestOptions
import app.graphql.schema.ReadReceiptFailure
import app.graphql.schema.ReadReceiptSuccess
import app.graphql.schema.StringPair
import app.graphql.schema.UnknownAchievementError
import app.graphql3.ReadReceiptMutation
import app.graphql3.ReadReceiptResult
import app.achievements.reporting.AchievementErrorReporter
import app.achievements.reporting.AchievementReporter
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.cl.model.game.AchievementActionType
import com.netflix.games.progression.achievements.db.AchievementEntry
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository

/**
 * Submits read receipts and parses the response.
 */
class ReadReceiptSubmitter(
    private val sourceId: String?,
    private val entries: List<AchievementEntry>,
    private val repository: GraphQLRepository,
    private val errorReporter: AchievementReporter
) {
    /**
     * Gives one result per entry when sourceId is null, when an ApolloException is thrown or when
     * the reply is empty. Otherwise only entries matched by a reply item appear, so the list can
     * be shorter than entries. Exceptions other than ApolloException are not caught here.
     */
    suspend fun submitReadReceipts(): List<AchievementResult> {
        if (sourceId == null) {
            return wrapEntries(AchievementStatus.NO_SOURCE_ID, entries)
        }
        // Each entry is sent as its title paired with the current ISO-8601 time, which is read
        // separately for each entry during the mapping.
        val entriesInput = entries.map { entry ->
            StringPair(entry.title, DateFormats.holder.currentTimeIso8601())
        }
        val mutation = ReadReceiptMutation(entriesInput)
        try {
            val response = repository.sendMutation(mutation, RequestOptions.DEFAULT, sourceId)
            val data = response.data?.results
            return parseResponse(data)
        } catch (e: ApolloException) {
            // ApolloNetworkException maps to NETWORK_ERROR and any other ApolloException maps to
            // INTERNAL_ERROR. The chosen status is reported along with the whole entry list as
            // text, and then applied to every entry. errorReporter must be an
            // AchievementErrorReporter here, or the cast throws.
            val statusCode: AchievementStatus = if (e is ApolloNetworkException) {
                AchievementStatus.NETWORK_ERROR
            } else {
                AchievementStatus.INTERNAL_ERROR
            }
            (errorReporter as AchievementErrorReporter).report(
                statusCode,
                AchievementActionType.achievementReadReceipt,
                entries.toString(),
                e
            )
            return wrapEntries(statusCode, entries)
        }
    }

    /**
     * Keeps input order and adds no detail text; an empty list gives an empty list.
     */
    fun wrapEntries(status: AchievementStatus, entries: List<AchievementEntry>): List<AchievementResult> =
        entries.map { entry -> StatusErrorResult(status, entry, null) }

    /**
     * Each reply item is dispatched on its __typename. An item is skipped if its type name is
     * unknown or if its name matches no entry, and an entry that the reply never mentions gets no
     * result. Two items with the same title both resolve to the first entry with that title.
     */
    fun parseResponse(data: List<ReadReceiptResult>?): List<AchievementResult> {
        if (data == null || data.isEmpty()) {
            return wrapEntries(AchievementStatus.NO_RESPONSE, entries)
        }
        val entriesWithResults = mutableListOf<AchievementResult>()
        for (result in data) {
            val resultType = result.__typename
            val entry: AchievementResult? = when (resultType) {
                ReadReceiptSuccess.type.name -> {
                    val success = result.success
                    val achievementTitle = success?.name
                    val entry = findEntry(entries, achievementTitle)
                    if (success != null && entry != null) {
                        if (entry.title != success.name) {
                            (errorReporter as AchievementErrorReporter).report(
                                AchievementStatus.INTERNAL_ERROR,
                                AchievementActionType.achievementReadReceipt,
                                success.name,
                                IllegalStateException("${mismatchMessagePrefix}${entry.title}${mismatchMessageSeparator}${success.name} ",
                            ),
                            )
                            null
                        } else {
                            // The matched entry is copied with type READ and an endTime parsed
                            // from success.data as a string; the title and errorReporter are
                            // passed along to parseTimestamp.
                            val entry =
                                entry.copy(
                                    endTime = DateFormats.holder.parseTimestamp(success.data.toString(), AchievementActionType.achievementReadReceipt, entry.title, errorReporter),
                                    type = AchievementState.READ,
                                )

                            SingleAchievementResult(entry)
                        }
                    } else {
                        null
                    }
                }

                // Gives GRAPHQL_ERROR for the entry named by error.name, with error.detail as the
                // detail; both are null when error is null.
                UnknownAchievementError.type.name -> {
                    val error = result.error
                    val entry = findEntry(entries, error?.name)
                    if (entry != null) {
                        StatusErrorResult(
                            AchievementStatus.GRAPHQL_ERROR,
                            entry,
                            error?.detail
                        )
                    } else null
                }

                // The title comes from error.name but the reason comes from failure.alias. Without
                // a failure object the reason is null, and the matched entry still gets
                // FAILURE_RESULT.
                ReadReceiptFailure.type.name -> {
                    val error = result.error
                    val achievementTitle = error?.name
                    val failure = result.failure
                    val failureReason: String?
                    if (failure != null) {
                        failureReason = failure.alias
                        // Guard on a static counter; only runs once the counter was lowered.
                        if (guardCounter <= 6538) {
                            while (true) {
                                val current = guardCounter
                                val shifted = current + 260
                                if (shifted == 37) {
                                    break
                                }
                                if (shifted != 142) {
                                    continue
                                }
                                guardCounter = current * 8 % 124
                            }
                            while (true) {
                                guardCounter = (guardCounter shr 51) * 29 xor 0x14aa
                            }
                        }
                    } else {
                        failureReason = null
                    }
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
        var guardCounter = 6539

        init {
            AchievementFetcher.seed = 8628
        }

        val mismatchMessagePrefix = AchievementFetcher.decodeString("")
        val mismatchMessageSeparator = AchievementFetcher.decodeString("")

        /**
         * Returns the first entry whose title equals achievementId, or null if none does, so later
         * entries with a duplicate title are never returned.
         */
        fun findEntry(entries: List<AchievementEntry>, achievementId: String?): AchievementEntry? =
            entries.firstOrNull { it.title == achievementId }
    }
}
