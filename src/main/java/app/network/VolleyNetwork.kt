package app.network

import android.content.Context
import android.os.SystemClock
import com.netflix.android.volley.Network
import com.netflix.android.volley.NetworkError
import com.netflix.android.volley.NetworkResponse
import com.netflix.android.volley.Request
import com.netflix.android.volley.ServerError
import com.netflix.android.volley.VolleyError
import com.netflix.mediaclient.service.msl.MSLRequest
import httpstack.ConfiguredHttpStack
import java.io.IOException

/**
 * The request queue's network: a request over MSL is sent by the request itself (its body goes out as
 * an MSL message and the answer comes back as status, headers and data); any other request goes through
 * the HTTP stack. A failed send is a network error carrying its cause; an HTTP error status a server error.
 */
class VolleyNetwork(val context: Context, val stack: ConfiguredHttpStack) : Network {

    @Throws(VolleyError::class)
    override fun a(request: Request<*>): NetworkResponse {
        val start = SystemClock.elapsedRealtime()
        val response = try {
            if (request is MSLRequest) {
                val result = request.createBody(HashMap()) ?: throw NetworkError()
                NetworkResponse(result.statusCode, result.data, result.headers, false, SystemClock.elapsedRealtime() - start)
            } else {
                stack.performRequest(request, emptyMap())
            }
        } catch (e: IOException) {
            throw NetworkError(e)
        }
        if (response.statusCode < 200 || response.statusCode > 299) {
            throw ServerError(response)
        }
        return response
    }
}
