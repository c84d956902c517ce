package app.tracking

import app.graphql3.StringDecoder
import com.netflix.cl.model.TrackingInfo
import org.json.JSONObject

/**
 * What an entity of a server-driven section is logged with: the video, and where on the page it was
 * shown. The JSON field names are hidden.
 */
data class TrackingInfoImpl(
    val videoId: Int?,
    val videoIdType: String?,
    val sectionTitle: String,
    val rank: Int,
    val totalItems: Int,
    val row: Int,
    val rowTitle: String?,
) : TrackingInfo {
    override fun toJSONObject(): JSONObject = JSONObject()
        .putOpt(StringDecoder.decode(""), videoId)
        .putOpt(StringDecoder.decode(""), videoIdType)
        .put(StringDecoder.decode(""), sectionTitle)
        .put(StringDecoder.decode(""), rank)
        .put(StringDecoder.decode(""), totalItems)
        .put(StringDecoder.decode(""), row)
        .putOpt(StringDecoder.decode(""), rowTitle)
}
