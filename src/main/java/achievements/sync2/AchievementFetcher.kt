/*
 * Sends a list-achievements GraphQL query for one game and turns the returned items into
 * AchievementEntry rows wrapped in an AchievementListResult. fetchAchievements handles the
 * missing-id and request-failure paths, then passes the item list to buildAchievementResult.
 * buildAchievementResult derives timestamps, a hidden flag and a read flag for each item, parsing
 * dates through DateFormats.holder with the same callback. The companion holds a seed counter that
 * other classes' companion initializers reset, and a lazily built character table that
 * decodeString uses for log text and for the result classes' toString text.
 */
package achievements.sync2

import app.achievements.AchievementStatus2
import app.achievements.DateFormats
import app.achievements.query.AchievementCategory
import app.achievements.query.AchievementStatus2 as AchievementState
import app.achievements.reporting.AchievementErrorReporter
import app.achievements.reporting.AchievementReporter
import app.graphql.schema.ObjectAdapterHolder
import app.graphql.schema.UserType
import app.graphql3.ListAchievementsQuery
import app.graphql3.NamedValue
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.cl.model.game.AchievementActionType
import com.netflix.games.progression.achievements.db.AchievementEntry
import com.netflix.mediaclient.Log
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository

/**
 * Loads the achievement list of a game through [GraphQLRepository] and maps it to
 * [AchievementEntry] rows.
 *
 * @property gameId the game to query; a missing id ends the request early
 * @property repository the GraphQL endpoint the query is sent to
 * @property callback receives request failures
 */
internal class AchievementFetcher(
    @JvmField val gameId: String?,
    @JvmField val repository: GraphQLRepository,
    @JvmField val callback: AchievementReporter
) {

    /**
     * Shared mutable state: the companion init blocks of the client and result classes set seed to
     * 8628, and the guarded branches in buildAchievementResult test its value.
     */
    companion object {
        @JvmField
        var seed = 8628

        /**
         * Stays null until the first decodeString call, then is built once and reused by every
         * later call.
         */
        @JvmField
        var decodeTable: CharArray? = null

        // Strings are XOR-ed with a key table that is built on first use.
        @JvmStatic
        fun decodeString(s: String): String {
            // The table has Short.MAX_VALUE (32767) entries from the recurrence starting at x = 3;
            // x and x xor i are never negative, so each entry lies in 0..62.
            if (decodeTable == null) {
                decodeTable = CharArray(Short.MAX_VALUE.toInt())
                var x = 3
                for (i in decodeTable!!.indices) {
                    x = (x + (x xor i) + 79) % 63
                    decodeTable!![i] = x.toChar()
                }
            }
            // Each output char is the input char XORed with the table entry at the same index, so
            // applying decodeString twice returns the input, and an input longer than 32767 chars
            // throws an index-out-of-bounds error.
            return String(CharArray(s.length) { i ->
                (s[i].code xor decodeTable!![i].code).toChar()
            })
        }
    }

    /**
     * Suspends while the query runs; a null gameId returns MISSING_GAME_ID without sending
     * anything.
     */
    suspend fun fetchAchievements(): AchievementListResult {
        if (gameId == null) {
            return AchievementListResult.StatusListResult(AchievementStatus2.MISSING_GAME_ID)
        }
        val query = ListAchievementsQuery()
        try {
            // A response with no data or no items yields null here, which buildAchievementResult
            // turns into EMPTY_RESULT.
            val achievementList =
                repository.sendQuery(query, gameId).data?.items
            return buildAchievementResult(achievementList, gameId)
        } catch (e: ApolloException) {
            // Only ApolloException is caught; other exceptions propagate to the caller. The
            // callback is cast to AchievementErrorReporter before reporting, so a callback that
            // lacks that type throws ClassCastException.
            var status = AchievementStatus2.REQUEST_FAILED
            // ApolloNetworkException is a subclass of ApolloException, so it is tested after
            // REQUEST_FAILED is set as the default.
            if (e is ApolloNetworkException) {
                status = AchievementStatus2.NETWORK_ERROR
            }
            (callback as AchievementErrorReporter).report(status, AchievementActionType.listAchievements, null, e)
            return AchievementListResult.StatusListResult(status)
        }
    }

    /**
     * A null or empty list gives StatusListResult(EMPTY_RESULT); otherwise each item becomes one
     * entry, in input order, inside a PlainAchievementListResult whose status is SUCCESS.
     */
    fun buildAchievementResult(
        achievementList: List<NamedValue>?,
        gameId: String
    ): AchievementListResult {
        if (!achievementList.isNullOrEmpty()) {
            // Index 0 exists here because the list was checked to be non-empty.
            val message = decodeString("") + achievementList.size + decodeString("") + achievementList[0].pair
            Log.debug(
                decodeString(""),
                message
            )
            // Presized to the item count because exactly one entry is added per item.
            val achievementEntries = ArrayList<AchievementEntry>(achievementList.size)
            for (item in achievementList) {
                val g = item.pair
                val unlockedTime: Long
                var hasInfo = false
                // The status type's name is compared with ObjectAdapterHolder.type and
                // UserType.type to choose which fields are read.
                val typeName = g.item.achievementStatus.name
                // These defaults remain in use for any type that matches neither of the two names.
                var lastReadTime = 0L
                var firstSeenTime = 0L
                var isHidden = false
                var hasBeenRead = false
                // Only this type reads the header: lastReadTime comes from header.unlockedAt and
                // firstSeenTime from header.markedReadAt, and each falls back to 0 when its value
                // is null.
                if (typeName == ObjectAdapterHolder.type.name) {
                    hasInfo = true
                    // parseTimestamp receives the value's toString, the action type, the item
                    // label and the callback.
                    lastReadTime = if (g.item.achievementStatus.header?.unlockedAt != null) {
                        DateFormats.holder.parseTimestamp(
                            g.item.achievementStatus.header?.unlockedAt.toString(),
                            AchievementActionType.listAchievements,
                            g.label, callback
                        )
                    } else {
                        0L
                    }
                    val header = g.item.achievementStatus.header
                    val markedReadAt = if (header != null) {
                        val readAt = header.markedReadAt
                        // Opaque guard on seed; the branch is not entered while seed is 8628.
                        if (seed <= 8627) {
                            while (true) {
                                val current = seed
                                val shifted = current + 117
                                if (shifted != 95) {
                                    if (shifted != 202) {
                                        continue
                                    }
                                    while (true) {
                                        seed = seed xor 0xcec
                                    }
                                }
                                seed = (current xor 0x69d) * 46
                            }
                        }
                        readAt
                    } else {
                        null
                    }
                    // hasBeenRead is set only when the header exists and its markedReadAt is
                    // non-null.
                    if (markedReadAt != null) {
                        firstSeenTime = DateFormats.holder.parseTimestamp(
                            g.item.achievementStatus.header?.markedReadAt.toString(),
                            AchievementActionType.listAchievements,
                            g.label, callback
                        )
                        hasBeenRead = true
                    } else {
                        firstSeenTime = 0L
                    }
                }
                // This type is never hidden. For UserType, hidden requires footer.isHidden ==
                // true, so a null footer counts as not hidden. Every other type is also not
                // hidden.
                if (hasInfo) {
                    isHidden = false
                } else {
                    isHidden =
                        (typeName == UserType.type.name
                                && g.item.achievementStatus.footer?.isHidden == true)
                }
                // An entry counts as unlocked when its definition has a non-null value, which is
                // parsed as unlockedTime; otherwise unlockedTime is 0.
                val isUnlocked = g.owner?.achievementDefinition?.value != null
                if (isUnlocked) {
                    unlockedTime = DateFormats.holder.parseTimestamp(
                        g.owner?.achievementDefinition?.value.toString(),
                        AchievementActionType.listAchievements, g.label,
                        callback
                    )
                } else {
                    unlockedTime = 0L
                }
                // Falls back to 0 when owner, definition or rank is null.
                val tier = g.owner?.achievementDefinition?.rank ?: 0
                val definition = g.owner?.achievementDefinition
                // Null when the owner or the definition is missing; otherwise it is the
                // definition's imageUrl.
                val imageUrl = if (definition != null) {
                    val url = definition.imageUrl
                    // Opaque guard on seed; the branch is not entered while seed is 8628.
                    if ((seed xor 0x21b4) != 0) {
                        var current = seed
                        while (true) {
                            current = seed
                            val shifted = current + 286
                            if (shifted == 9) {
                                break
                            }
                            if (shifted != 142) {
                                if (shifted == 323) {
                                    while (true) {
                                        seed = (seed * 62 xor 0xc02) + current
                                    }
                                }
                            } else {
                                seed = current % 87
                            }
                        }
                        seed = current shr 89
                    }
                    url
                } else {
                    null
                }
                // The second flag is true whenever the type was not ObjectAdapterHolder. For
                // example, a UserType item with footer.isHidden true gives (true, true, false),
                // while an ObjectAdapterHolder item with markedReadAt set gives (false, false,
                // true).
                val achievementStatus = AchievementState.fromFlags(
                    isHidden,
                    !hasInfo,
                    hasBeenRead
                )
                // extra and meta become strings only when present, and null stays null. Category,
                // the null field and the trailing 0L, 0, 0 values are fixed for every entry built
                // here.
                val achievementEntry = AchievementEntry(
                    gameId,
                    g.label,
                    g.owner?.achievementDefinition?.name,
                    g.owner?.achievementDefinition?.label,
                    imageUrl,
                    g.owner?.achievementDefinition?.extra?.toString(),
                    g.owner?.achievementDefinition?.meta?.toString(),
                    lastReadTime,
                    firstSeenTime,
                    unlockedTime,
                    AchievementCategory.DEFAULT,
                    null,
                    0L,
                    achievementStatus,
                    0,
                    0,
                    tier
                )
                achievementEntries.add(achievementEntry)
            }
            return AchievementListResult.PlainAchievementListResult(achievementEntries)
        }
        // Reached for both a null list and an empty one.
        return AchievementListResult.StatusListResult(AchievementStatus2.EMPTY_RESULT)
    }
}
