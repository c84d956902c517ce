package app.tracking

import com.netflix.cl.model.TrackingInfo
import org.json.JSONObject

/** What an entity of a server-driven section is logged with: the video, and where on the page it was shown. */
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
        .putOpt("videoId", videoId)
        .putOpt("videoIdType", videoIdType)
        .put("sectionTitle", sectionTitle)
        .put("rank", rank)
        .put("totalItems", totalItems)
        .put("row", row)
        .putOpt("rowTitle", rowTitle)
}
