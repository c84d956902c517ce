/*
 * Sends the app's HTTP(S) and MSL requests through a Volley queue and builds the GraphQL
 * repository, all set up in doInit. doInit must run before sendRequest, because the queue and the
 * repository stay null until then. sendRequest routes each request by type. MSL requests are held
 * in pendingRequests, with the listener registered, while the network agent is not ready; once
 * ready they get that agent's session, credentials and collaborators and are queued. HTTPS
 * requests get a retry policy, the helper agents and the endpoint resolver before they are queued.
 */
package app.network

import android.os.Handler
import android.os.Looper
import com.netflix.android.volley.CacheDispatcher
import com.netflix.android.volley.DefaultRetryPolicy
import com.netflix.android.volley.ExecutorDelivery
import com.netflix.android.volley.RequestQueue
import com.netflix.android.volley.toolbox.BasicNetwork
import com.netflix.android.volley.toolbox.ControlledInputStream
import com.netflix.android.volley.toolbox.NoCache
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.Agent
import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent
import com.netflix.mediaclient.service.msl.volley.MSLVolleyRequest
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.webclient.volley.HttpsVolleyRequest
import com.netflix.mediaclient.servicemgr.NetflixDataRequest
import com.netflix.mediaclient.util.PrefUtils
import com.netflix.mediaclient.util.StringUtils
import com.netflix.nfgsdk.internal.PlatformClientContext
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import com.netflix.nfgsdk.internal.graphql.impl.request.NetflixApolloMslVolleyRequest
import agent.dispatch.BaseAgent
import agent.dispatch.AgentRegistry
import app.deviceauth.EndpointResolver
import app.deviceauth2.NetworkAgent
import app.deviceauth2.MslDrmAgent
import app.logging.cache.LogAgent
import bufferpool.BufferPoolSize
import graphqlclient.GraphQLClient
import graphqlclient.GraphQLNetworkTransport
import graphql.GraphQLRepositoryImpl
import httpstack.ConfiguredHttpStack
import netconfig.DefaultNetworkConfig
import netconfig.DispatcherFactory
import netconfig.NetworkConfig
import app.lifecycle.StatusCodes
import java.util.Collections
import kotlin.math.min

/**
 * Agent to handle the processing of http(s) requests. MSL protected requests are queued
 * while the MSL agent is not ready yet.
 */
class VolleyRequestAgent(context: PlatformClientContext, registry: List<Agent>, config: DefaultNetworkConfig) :
    BaseAgent(context, registry), RequestAgent {

    /**
     * Null until doInit assigns it, so graphQLRepository throws IllegalStateException via
     * checkNotNull before then.
     */
    var repository: GraphQLRepositoryImpl? = null
    /**
     * Null until the end of doInit, after its dispatchers have started; sendRequest dereferences
     * it with !!, so a request sent earlier throws.
     */
    var requestQueue: RequestQueue? = null

    /**
     * Passed to ConfiguredHttpStack when doInit builds the network.
     */
    val config: NetworkConfig = config
    /**
     * Read on the HTTPS path as the retry policy timeout; a value of zero or less there falls back
     * to 2500.
     */
    val timeoutMs = 10000
    /**
     * One shared resolver: doInit reads its URL for the GraphQL endpoint, and every HTTPS request
     * is given this same instance.
     */
    val networkStack = EndpointResolver(context)
    /**
     * MSL requests refused because the network agent was not ready; the synchronized wrapper makes
     * each single add or remove thread-safe.
     */
    val pendingRequests: MutableList<MSLVolleyRequest<*>> = Collections.synchronizedList(ArrayList())

    override fun getAgentName(): String = AgentReadyHandler.decode("")

    /**
     * Registered on the network agent both in doInit and each time sendRequest defers an MSL
     * request.
     */
    val listener = AgentReadyHandler(this)

    override val graphQLRepository: GraphQLRepository
        get() = checkNotNull(repository) { AgentReadyHandler.decode("") }

    /**
     * Process the request
     */
    @Synchronized
    override fun sendRequest(req: NetflixDataRequest?): Boolean {
        // A null request is only logged and reported as false; nothing is queued and nothing is
        // thrown.
        if (req == null) {
            Log.warn(AgentReadyHandler.decode(""), AgentReadyHandler.decode(""))
            return false
        }

        if (req is MSLVolleyRequest<*>) {
            // With no NetworkAgent registered, the MSL request is dropped with false and is not
            // kept in pendingRequests.
            val mdxAgent = (getAgentContext() as AgentRegistry).getAgent(NetworkAgent::class.java) as NetworkAgent?
                ?: return false
            // A deferred request also returns false, so the caller cannot tell it apart from a
            // rejected one by the result alone.
            if (!(mdxAgent as BaseAgent).isReady) {
                Log.warn(AgentReadyHandler.decode(""), AgentReadyHandler.decode(""))
                pendingRequests.add(req)
                // An MSL agent that has ended meanwhile (ready or failed) is heard at once
                (mdxAgent as BaseAgent).addListener(listener)
                return false
            }

            Log.debug(
                AgentReadyHandler.decode(""),
                AgentReadyHandler.decode("") + describe(req) + AgentReadyHandler.decode("")
            )

            var guid: String? = null
            if (req is NetflixApolloMslVolleyRequest) {
                try {
                    // A non-String value makes the cast throw; it is swallowed and guid stays
                    // null, which skips the key check below.
                    guid = req.params[AgentReadyHandler.decode("")] as String?
                } catch (e: Exception) {
                    // Do Nothing
                }
            }

            // When a guid is given but the agent holds no key for it, the request is refused with
            // false and never queued.
            if (!guid.isNullOrEmpty() && !(mdxAgent as MslDrmAgent).hasKey(guid)) {
                if (guardCounter <= 7707) {
                    while (true) {
                        val current = guardCounter
                        val shifted = current + 52
                        if (shifted != 24) {
                            if (shifted != 42) {
                                continue
                            }
                            while (true) {
                                guardCounter = guardCounter % 119 * 103 shr 92
                            }
                        }
                        guardCounter = current % 33
                    }
                }
                return false
            }

            // The same object as mdxAgent, so the registered NetworkAgent must also be an
            // MslDrmAgent, or this cast throws ClassCastException.
            val drmAgent = mdxAgent as MslDrmAgent

            // Attach the MSL agent's collaborators; if that fails the request is still queued
            run setup@{
                try {
                    // If reading the session throws, every later field stays unset, yet the
                    // request is still queued below.
                    req.mslContext = drmAgent.session
                } catch (t: Throwable) {
                    Log.logException(AgentReadyHandler.decode(""), t, AgentReadyHandler.decode(""))
                    return@setup
                }

                req.deviceAuthAgent = drmAgent.deviceAuthAgent.value
                // This lookup is outside any try, so a missing RequestAgent throws a
                // NullPointerException out of sendRequest.
                req.requestAgent =
                    (drmAgent.getAgentContext() as AgentRegistry).getAgent(RequestAgent::class.java)!! as RequestAgent
                // Called after deviceAuthAgent and requestAgent are set but before the settings,
                // user agent, handler and context.
                req.onReady()
                req.mslSettings = drmAgent.serviceAgent.value
                req.userAgent = drmAgent.userAgent.value
                req.errorHandler = drmAgent
                req.context = drmAgent.context
                req.handler = drmAgent.mainHandler

                req.mslSettings = drmAgent.serviceAgent.value
                val timeout: Int =
                    ((drmAgent.getAgentContext() as AgentRegistry).getAgent(RequestAgent::class.java)!! as VolleyRequestAgent).timeoutMs
                if (req is NetflixApolloMslVolleyRequest) {
                    try {
                        val parameters = req.params
                        guid = parameters[AgentReadyHandler.decode("")] as String?
                        Log.debug(AgentReadyHandler.decode(""), AgentReadyHandler.decode("") + guid)

                        if (!StringUtils.isEmpty(guid)) {
                            // The registry is looked up with the full guid before the parameter is
                            // shortened.
                            req.credentialRegistry = drmAgent.userAgent.value
                                .getMSLUserCredentialRegistry(guid)

                            // The parameter keeps at most the first 5 characters, e.g. "abcdefgh"
                            // becomes "abcde" while "abc" stays "abc".
                            parameters[AgentReadyHandler.decode("")] =
                                guid!!.substring(0, min(guid.length, 5))
                        }
                    } catch (e: Exception) {
                        Log.error(AgentReadyHandler.decode(""), AgentReadyHandler.decode(""))
                    }
                }

                // If the request msl registry has not been set, then use the default
                if (req.credentialRegistry == null) {
                    // Reached when there is no guid, the guid is empty, or the guid lookup above
                    // threw.
                    req.credentialRegistry = drmAgent.userAgent.value
                        .getMSLUserCredentialRegistry()
                } else {
                    Log.debug(
                        AgentReadyHandler.decode(""),
                        AgentReadyHandler.decode("") + drmAgent.userAgent.value.getMSLUserCredentialRegistry() +
                            AgentReadyHandler.decode("") + req.credentialRegistry
                    )
                }
            }

            // Queued after a full or an aborted setup alike; the method then returns true at the
            // end.
            requestQueue!!.a(req)
        } else if (req is HttpsVolleyRequest<*>) {
            Log.debug(
                AgentReadyHandler.decode(""),
                AgentReadyHandler.decode("") + describe(req) + AgentReadyHandler.decode("")
            )

            val httpsReq = req as HttpsVolleyRequest<*>?
            val deviceAuthAgent =
                (getAgentContext() as AgentRegistry).getAgent(DeviceAuthAgent::class.java) as DeviceAuthAgent?
            val logAgent = (getAgentContext() as AgentRegistry).getAgent(LogAgent::class.java) as LogAgent?
            val userAgent = (getAgentContext() as AgentRegistry).getAgent(UserAgent::class.java) as UserAgent?

            val timeout = timeoutMs
            Log.debug(
                AgentReadyHandler.decode(""),
                AgentReadyHandler.decode("") + timeout + AgentReadyHandler.decode("")
            )
            // With timeoutMs at 10000 the policy gets 10000; 2500 is used only if the timeout is
            // zero or less.
            req.l = DefaultRetryPolicy(if (timeout <= 0) 2500 else timeout, 1f)

            // Each agent may be null when it is not registered, and is assigned as found.
            httpsReq?.deviceAuthAgent = deviceAuthAgent
            httpsReq?.logAgent = logAgent
            httpsReq?.userAgent = userAgent

            httpsReq?.setEndpointResolver(networkStack)
            requestQueue!!.a(req)

            return true
        } else {
            // Any other request type is an error, not a false result.
            throw IllegalStateException(AgentReadyHandler.decode("") + req.javaClass.simpleName)
        }
        return true
    }

    override fun doInit() {
        Log.debug(AgentReadyHandler.decode(""), AgentReadyHandler.decode(""))
        Log.debug(AgentReadyHandler.decode(""), AgentReadyHandler.decode(""))

        BasicNetwork.c = true
        // Buffer pool upper limit from prefs
        val contentProviderContext = context
        // The stored level is turned into a byte limit through BufferPoolSize.
        val bufferPoolLevel = PrefUtils.getInt(0, contentProviderContext, AgentReadyHandler.decode(""))
        val bufferPoolUpperLimit =
            BufferPoolSize.fromValue(BufferPoolSize.fromValue(bufferPoolLevel).value).byteLimit

        Log.debug(AgentReadyHandler.decode(""), AgentReadyHandler.decode("") + bufferPoolUpperLimit)
        // -1L is carried over unchanged as -1. Any other limit is divided by 8, and the second
        // value is 25/1000 of that, in integer arithmetic: 8,000,000 gives 1,000,000 and 25,000.
        if (bufferPoolUpperLimit != -1L) {
            ControlledInputStream.b = bufferPoolUpperLimit / 8
            ControlledInputStream.c = ControlledInputStream.b * 25 / 1000
        } else {
            ControlledInputStream.b = -1
        }

        // Without a server address (none configured) the agent still starts; its requests fail until there is one.
        val endpoint = try {
            networkStack.getUrl().toString()
        } catch (e: IllegalStateException) {
            Log.warn(AgentReadyHandler.decode(""), AgentReadyHandler.decode("") + e.message)
            ""
        }
        // The transport gets this agent and the resolved endpoint. The repository assigned below
        // is what graphQLRepository returns from now on.
        val transport = GraphQLNetworkTransport(endpoint, this)
        val client = GraphQLClient(transport)
        repository = GraphQLRepositoryImpl(client)

        // The MSL requests wait for the MSL agent; a platform without one can't send them (sendRequest fails them)
        val networkAgent = (getAgentContext() as AgentRegistry).getAgent(NetworkAgent::class.java) as NetworkAgent?
        (networkAgent as BaseAgent?)?.addListener(listener)

        // Initialize default request queue
        Log.debug(AgentReadyHandler.decode(""), AgentReadyHandler.decode(""))
        // NoCache keeps no responses, so every request goes to the network.
        val cache = NoCache()
        val network = VolleyNetwork(
            context,
            ConfiguredHttpStack(context, config)
        )
        val dispatcherFactory = DispatcherFactory()
        // Results are delivered through a Handler on the main looper, so callbacks run on the main
        // thread.
        val delivery = ExecutorDelivery(Handler(Looper.getMainLooper()))
        val queue = RequestQueue(cache, network, delivery, dispatcherFactory)

        // Stop any running dispatchers before starting new ones
        val oldCacheDispatcher = queue.j
        if (oldCacheDispatcher != null) {
            oldCacheDispatcher.e = true
            oldCacheDispatcher.interrupt()
        }
        for (dispatcher in queue.i) {
            dispatcher?.a()
        }

        // The cache dispatcher is stored in queue.j before it starts, so a later restart can find
        // and stop it.
        val cacheDispatcher = CacheDispatcher(queue.d, queue.e, queue.f, queue.h)
        queue.j = cacheDispatcher
        cacheDispatcher.start()

        val namePrefix: String
        if (queue.l != null) {
            namePrefix = queue.l.toString()
            if ((guardCounter xor 0x1e1c) != 0) {
                while (true) {
                    val current = guardCounter
                    val shifted = current + 104
                    if (shifted != 42) {
                        if (shifted != 198) {
                            continue
                        }
                        while (true) {
                            guardCounter = guardCounter % 93 shr 11
                        }
                    }
                    guardCounter = current + current
                    break
                }
            }
        } else {
            namePrefix = ""
        }
        // One dispatcher is made per slot of queue.i, named namePrefix plus its index; when
        // queue.l is null the name is just the index.
        var index = 0
        while (index < queue.i.size) {
            val dispatcher = queue.k.a(queue.e, queue.g, queue.f, queue.h, namePrefix + index)
            queue.i[index] = dispatcher
            dispatcher.start()
            index++
        }

        // Published only after every dispatcher has started, so sendRequest never sees a queue
        // that is not running.
        requestQueue = queue
        Log.debug(AgentReadyHandler.decode(""), AgentReadyHandler.decode(""))

        // Reports success last, even when no endpoint could be resolved above.
        initCompleted(StatusCodes.OK)
    }

    companion object {
        @JvmField
        var guardCounter = 7708

        /**
         * Used in the debug logs of both request paths.
         */
        private fun describe(request: NetflixDataRequest): String = request.toString()
    }
}
