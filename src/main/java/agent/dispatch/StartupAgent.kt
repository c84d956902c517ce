/*
 * Initializes a startup agent in the background on the IO dispatcher: it looks up a user agent and
 * a SessionIdProvider from the agent registry at the same time, then uses the user agent for three
 * parallel tasks. These tasks bind it into the achievement store, fill the shared AgentHolder with
 * the agent, a density-based DpiConfig and its GraphQL repository, and initialize the auto-handle
 * agent. Any exception is logged, and initialization is reported complete either way.
 */
package agent.dispatch

import app.achievements.AchievementSync
import app.autohandle.AutoHandleAgentImpl
import app.lifecycle.StatusCodes
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.util.DensityBucket
import com.netflix.mediaclient.util.DeviceUtils
import com.netflix.nfgsdk.internal.PlatformClientContext
import dpi.DpiConfig
import dpi.DpiKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import session.SessionIdProvider
import state.AgentHolder

class StartupAgent(context: PlatformClientContext, factories: MutableList<*>) :
    BaseAgent(context, factories) {

    val userAgentStore = AchievementSync(context.getContext())
    private val clientState = AgentHolder()
    internal val autoHandleAgent = AutoHandleAgentImpl(context.getContext())
    private val agentName: String = AccessHolder.decode("")


    override fun doInit() {
        // The work runs off the caller's thread, so doInit returns before the lookups and setup
        // finish.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                Log.debug(startupTag, startMessage)

                // Inside coroutineScope, a failure in any child cancels its siblings and is
                // rethrown into the surrounding try.
                coroutineScope {
                    val namedAgent = async {
                        (getAgentContext() as AgentRegistry).let { it.getAgent(agentKey) ?: it.getAgent(UserAgent::class.java) }
                    }

                    // A missing SessionIdProvider becomes an IllegalArgumentException, which ends
                    // the whole startup block.
                    val sessionIdProvider = async {
                        (getAgentContext() as AgentRegistry).findAgent(SessionIdProvider::class.java)
                            ?: throw IllegalArgumentException(agentMissingMessage.toString())
                    }


                    // A null or non-UserAgent lookup result fails this cast, and the resulting
                    // exception is caught below.
                    val namedAgentValue = namedAgent.await() as UserAgent


                    val sessionIdProviderValue = sessionIdProvider.await()
                    // awaitAll suspends until all three tasks finish, and the first failure
                    // propagates to the catch.
                    awaitAll(
                        async { userAgentStore.bindUserAgent(namedAgentValue) },
                        async {
                            updateStartAgent(
                                userAgent = namedAgentValue
                            )
                        },
                        async { autoHandleAgent.initialize(namedAgentValue, sessionIdProviderValue) }

                    )
                }
            } catch (e: Exception) {
                Log.error(startupTag, errorMessage, e)
            }
            // This runs after the try/catch, so StatusCodes.OK is reported even when a lookup or
            // setup step threw.
            initCompleted(StatusCodes.OK)
        }
    }

    /**
     * Both the agent and the GraphQL repository come from the same userAgent, so
     * clientState.target reflects a single agent.
     */
    private fun updateStartAgent(userAgent: UserAgent) {
        clientState.agent = userAgent

        val densityValue =
            DeviceUtils.getDensityDpi(userAgent.clientContext.getContext())
        // screens up to 240 dpi share the low density bucket
        val densityClass = if (densityValue <= 240) DensityBucket.LOW else DensityBucket.HIGH
        Log.debug(
            graphQlTag,
            graphQlLogMessage,
            densityClass,
            densityValue
        )


        // For example, a density of 320 dpi gives HIGH, so the key and DpiConfig use the high
        // bucket.
        val keyDPI = DpiKey(densityClass)
        val clientContext = userAgent.clientContext
        val contextResult = clientContext.getContext()
        val djustedDPI = DpiConfig(
            keyDPI, contextResult
        )

        val graphQLRepository = userAgent.getGraphQLRepository()
        clientState.target.graphQl= graphQLRepository
        clientState.target.config=djustedDPI
    }

    override fun getAgentName(): String = agentName

    companion object {

        private fun initStrings(again: Boolean) {
            if (again) {
                initStrings(false)
            }
            errorMessage = AccessHolder.decode("")
            startMessage =  AccessHolder.decode("")
            startupTag =  AccessHolder.decode("")
            agentKey =  AccessHolder.decode("")
            agentMissingMessage =  AccessHolder.decode("")
            graphQlLogMessage =  AccessHolder.decode("")
            graphQlTag =  AccessHolder.decode("")
        }


        private lateinit var agentMissingMessage: String

        private lateinit var graphQlTag: String

        private lateinit var graphQlLogMessage: String

        private lateinit var errorMessage: String

        private lateinit var startMessage: String

        private lateinit var startupTag: String

        /* key of the user agent in the agent registry */
        private lateinit var agentKey: String

        /**
         * This runs when the companion is first loaded, so the lateinit strings are set before
         * doInit reads them; with false, initStrings does not recurse.
         */
        init {

            initStrings(false)
        }

    }

}
