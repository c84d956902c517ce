/*
 * Checks the achievement fetcher and the unlock submitter against an in-memory GraphQL repository
 * in place of a server. The repository either answers the list query with fixed items or throws
 * one given exception from both queries and mutations, so each test picks its path by what it
 * passes in. The success test traces one fragment pair into the stored entry's fields. The failure
 * test shows that a network exception becomes the NETWORK_ERROR status, both for the fetch and for
 * each submitted unlock.
 */
package achievements.sync2

import app.achievements.AchievementStatus2
import app.achievements.query.AchievementCategory
import app.achievements.reporting.AchievementErrorReporter
import app.adapters.AchievementDefinition
import app.adapters.AchievementEntity
import app.adapters.AchievementRef
import app.adapters.FragmentPair
import app.adapters.MediaData
import app.graphql.request.RequestOptions
import app.graphql.schema.ObjectAdapterHolder
import app.graphql3.ItemList
import app.graphql3.NamedValue
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.games.progression.achievements.db.AchievementEntry
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID
import app.achievements.query.AchievementStatus2 as AchievementState

@RunWith(RobolectricTestRunner::class)
class AchievementFetcherTest {

    /** Answers the list query with [items], or fails it and any mutation with [failure]. */
    private class Repository(val items: List<NamedValue>?, val failure: Exception? = null) : GraphQLRepository {
        /**
         * The unchecked cast only fits the query the fetcher sends, whose data is an ItemList; any
         * other query would fail only later, once its data is used as another type.
         */
        @Suppress("UNCHECKED_CAST")
        override suspend fun <D : Query.Data> sendQuery(query: Query<D>, tag: String, userToken: String): ApolloResponse<D> {
            failure?.let { throw it }
            // With no failure set, items must be non-null, or the !! throws before any response is
            // built.
            return ApolloResponse.Builder(query, UUID.randomUUID(), ItemList(items!!) as D).build()
        }

        /**
         * Mutations always throw: the given failure, or UnsupportedOperationException when there
         * is none. So if the fetcher sent a mutation in the success test, that test would fail.
         */
        override suspend fun <D : Mutation.Data> sendMutation(
            mutation: Mutation<D>, overrides: RequestOptions, tag: String, auth: Boolean, userToken: String
        ): ApolloResponse<D> = throw failure ?: UnsupportedOperationException()
    }

    @Test
    fun heldAchievementBecomesAnUnlockedEntryWithTheDefinitionsFields() {
        val definition = AchievementDefinition("desc", "icon", "unlocked-icon", "cat", "grp", null, 3)
        // The state is built from ObjectAdapterHolder.type's name, which the fetcher is expected
        // to map to an UNLOCKED entry.
        val state = MediaData(ObjectAdapterHolder.type.name, null, null)
        // The pair's id ach-1 becomes the entry's title, while the description, the unlocked icon,
        // the category and version 3 come from the definition, as the asserts below trace.
        val pair = FragmentPair("ach-1", AchievementRef("t", definition), AchievementEntity("t", state))
        val fetcher = AchievementFetcher("game-1", Repository(listOf(NamedValue("t", pair))), AchievementErrorReporter())

        val result = runBlocking { fetcher.fetchAchievements() }

        assertEquals(AchievementStatus2.SUCCESS, result.status)
        val entry = result.achievements!!.single()
        assertEquals("ach-1", entry.title)
        assertEquals("desc", entry.description)
        assertEquals("unlocked-icon", entry.unlockedIconUrl)
        assertEquals("cat", entry.category)
        assertEquals(0L, entry.expiryTime)
        assertEquals(3, entry.version)
        assertEquals(AchievementState.UNLOCKED, entry.type)
    }

    @Test
    fun networkFailureGivesTheNetworkErrorStatus() {
        val fetcher = AchievementFetcher(
            "game-1", Repository(null, ApolloNetworkException("offline")), AchievementErrorReporter()
        )

        val result = runBlocking { fetcher.fetchAchievements() }

        assertEquals(AchievementStatus2.NETWORK_ERROR, result.status)
        assertNull(result.achievements)

        val entry = AchievementEntry("game-1", "ach-1", null, null, null, null, null, null, null, null, AchievementCategory.DEFAULT, null, 0L, AchievementState.UNLOCKED, 0, 0, 0)
        val unlocks = UnlockSubmitter("game-1", listOf(entry), Repository(null, ApolloNetworkException("offline")), AchievementErrorReporter())
        // One entry is submitted, so exactly one result is expected; its mutation ends in the
        // network exception.
        assertEquals(listOf(AchievementStatus2.NETWORK_ERROR), runBlocking { unlocks.submitUnlocks() }.map { it.status })
    }
}
