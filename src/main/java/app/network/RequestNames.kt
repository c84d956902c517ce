package app.network

import com.netflix.mediaclient.service.webclient.volley.HttpsVolleyRequest
import com.netflix.mediaclient.servicemgr.NetflixDataRequest
import com.netflix.mediaclient.util.StringUtils

/**
 * Derives a name for a request: the simple name of its class, else the name of an HTTPS Volley request, else empty.
 */
object RequestNames {
    operator fun invoke(req: NetflixDataRequest): String {
        return if (!StringUtils.isEmpty(req.javaClass.simpleName)) {
            req.javaClass.simpleName
        } else if (req is HttpsVolleyRequest<*>) {
            when (val name = req.getName()) {
                is String -> name
                null -> ""
                else -> name?.toString()
            }.orEmpty()
        } else {
            ""
        }
    }
}
