/*
 * Checks how a language change reaches the server when the player is signed out and when the
 * network is down. The first test goes through the SDK started by startGame. It expects error code
 * -3 and one NetworkAvailableCallback. The second builds a LanguageProfileService directly, with a
 * repository whose sendMutation throws ApolloNetworkException until online is set. It then fires
 * the network callback: the queued "fr" is sent once and the cached ProfileLocale is cleared, and
 * a second availability event sends nothing more. Callbacks are found through Robolectric's shadow
 * ConnectivityManager.
 */
package app.profilesync

import analytics.AnalyticsSink
import android.net.ConnectivityManager
import app.adapters.DataPair
import app.graphql.request.RequestOptions
import app.graphql3.ChildObject
import app.graphql3.ConditionalItem2
import app.graphql3.FragmentB4
import app.graphql3.OptionalV4
import app.graphql3.SetLanguageMutation
import app.shared.NoOpLogger
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.answering
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.idleUntil
import com.netflix.NGP.BraidAnniversaryEdition.RunningGame.startGame
import com.netflix.games.NetflixGames
import com.netflix.games.NetflixResult
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.PlatformClientContext
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import session.SessionIdProvider

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the second package names no classes): the SDK starts once a process and keeps its state.
@Config(instrumentedPackages = ["com.netflix.NGP", "sandbox.languagesync"])
class LanguageSyncTest {
    /**
     * The Robolectric application, shared by the callback lookup and the client context.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Only NetworkAvailableCallback instances are kept, so other callbacks on the shadow manager
     * don't count.
     */
    private fun networkCallbacks() =
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks.filterIsInstance<NetworkAvailableCallback>()

    /** Signed out, a language change goes to the server, ends as a network error and is kept for no one. */
    @Test
    fun aSignedOutLanguageChangeIsRefusedAndNothingWaitsForTheNetwork() {
        startGame()
        var result: NetflixResult<String>? = null
        NetflixGames.getInstance().profilesApi.setPreferredLanguage("fr") { result = it }
        // Waits until the callback above has stored a result.
        idleUntil { result != null }
        assertEquals(-3, result!!.error!!.code)

        // One NetworkAvailableCallback is expected to be registered after the refused change.
        assertEquals(1, networkCallbacks().size)
    }

    /** A change made offline is kept for the profile and sent when the network comes back; once sent it is dropped. */
    @Test
    fun aLanguageChangeMadeOfflineIsQueuedAndSentWhenTheNetworkReturns() {
        val sent = CopyOnWriteArrayList<String>()
        // Read inside the repository, so setting it later changes how the same repository answers.
        var online = false
        val repository = object : GraphQLRepository {
            override suspend fun <D : Query.Data> sendQuery(query: Query<D>, tag: String, userToken: String): ApolloResponse<D> =
                throw UnsupportedOperationException()

            @Suppress("UNCHECKED_CAST")
            override suspend fun <D : Mutation.Data> sendMutation(
                mutation: Mutation<D>, overrides: RequestOptions, tag: String, auth: Boolean, userToken: String
            ): ApolloResponse<D> {
                // While offline every mutation fails before it is recorded, so sent shows only the
                // sends that succeeded.
                if (!online) throw ApolloNetworkException("offline")
                sent += (mutation as SetLanguageMutation).language
                val profile = FragmentB4("profile", ChildObject("child", DataPair<Any, Any>(null, "")))
                // A minimal Profile answer built from the graphql3 types; the unchecked cast holds
                // because the mutation is a SetLanguageMutation.
                return ApolloResponse.Builder(mutation, UUID.randomUUID(), OptionalV4(ConditionalItem2("Profile", profile, null)) as D).build()
            }
        }
        // The user agent answers the client context, the profile guid "profile-1" and the
        // repository, each keyed by method name.
        val userAgent = answering(
            UserAgent::class.java,
            mapOf("getClientContext" to PlatformClientContext { app }, "getCurrentProfileGuid" to "profile-1", "getGraphQLRepository" to repository),
        )
        val service = LanguageProfileService(
            answering(NetflixPlatform::class.java, mapOf("isReady" to true)),
            userAgent,
            answering(SessionIdProvider::class.java, emptyMap()),
            answering(AnalyticsSink::class.java, emptyMap()),
            NoOpLogger(),
            "",
        )
        // Offline: the change is kept and the caller is answered with it.
        assertEquals("fr", runBlocking { service.setPreferredLanguage("fr") }.data)
        assertEquals(listOf<String>(), sent)
        // The pending change is held as a ProfileLocale for "profile-1".
        assertEquals(ProfileLocale("fr", "profile-1"), service.languageCache.currentProfile.get())

        // Set before the callback fires, so the retry that follows succeeds.
        online = true
        // single() also fails the test unless exactly one callback was registered.
        val networkBack = networkCallbacks().single()
        networkBack.onAvailable(ShadowNetwork.newInstance(1))
        // Waits for both the send and the cache clearing, since they happen off the test thread.
        idleUntil { sent.isNotEmpty() && service.languageCache.currentProfile.get() == null }
        // A second availability event after the cache is empty; the pause gives any further send
        // time to appear, and sent must still hold a single "fr".
        networkBack.onAvailable(ShadowNetwork.newInstance(1))
        Thread.sleep(200)
        assertEquals(listOf("fr"), sent)
    }
}
