/*
 * Wraps each Apollo HTTP request in trace segments. When a header supplies a trace id that has a
 * pending trace, it begins a segment before the request proceeds and ends that segment after the
 * response, with the id attached as JSON data. It then begins another segment for the steps that
 * follow. Requests without the header pass through unchanged.
 */
package app.tracing

import com.apollographql.apollo3.api.http.HttpRequest
import com.apollographql.apollo3.api.http.HttpResponse
import com.apollographql.apollo3.network.http.HttpInterceptor
import com.apollographql.apollo3.network.http.HttpInterceptorChain
import org.json.JSONObject
import network.NetworkListener
import unnamed.StringTable

class TracingInterceptor(
    tracer: NetworkCallTracker
) : HttpInterceptor {
    /**
     * Stored as a NetworkListener but cast to NetworkCallTracker at each use, which only the
     * constructor's parameter type ensures.
     */
    val tracer: NetworkListener = tracer

    companion object {
        init {
            CallLogTag()
        }
    }

    override suspend fun intercept(request: HttpRequest, chain: HttpInterceptorChain): HttpResponse {
        val tId = request.headers.firstOrNull { it.name == InterceptContinuation.decodeString("") }?.value

        if (tId != null) {
            (tracer as NetworkCallTracker).let { listener ->
                listener.tracer.pendingTraces[tId]?.begin(InterceptContinuation.decodeString(StringTable.getString(27)))
            }
        }

        // If proceed throws, the segment begun above is left open. The response itself is returned
        // without change.
        val response = chain.proceed(request)

        if (tId != null) {
            (tracer as NetworkCallTracker).let { listener ->

                listener.tracer.pendingTraces[tId]?.let { trace ->
                    val traceInfo = JSONObject().apply {
                        put(InterceptContinuation.decodeString(""), tId)
                    }

                    trace.end(
                        InterceptContinuation.decodeString(StringTable.getString(27)),
                        data = traceInfo
                    )
                }
            }

            (tracer as NetworkCallTracker).let { listener ->
                listener.tracer.pendingTraces[tId]?.begin(InterceptContinuation.decodeString(""))
            }

        }

        return response
    }

}
