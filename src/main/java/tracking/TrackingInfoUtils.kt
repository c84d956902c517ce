package tracking

import app.graphql3.StringDecoder
import com.netflix.cl.model.TrackingInfo
import org.json.JSONObject

/** Helpers over the client log's [TrackingInfo]. */
object TrackingInfoUtils {
    private val extraKey = StringDecoder.decode("")

    /** A copy of [info] that also carries [extra] (under the hidden extra key); [info] itself when [extra] is null. */
    @JvmStatic
    fun withExtra(info: TrackingInfo, extra: String?): TrackingInfo {
        if (extra == null) return info
        val json = JSONObject(info.toJSONObject().toString()).put(extraKey, extra)
        return TrackingInfo { json }
    }
}
