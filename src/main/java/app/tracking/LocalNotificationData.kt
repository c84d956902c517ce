package app.tracking

import com.netflix.mediaclient.Log
import org.json.JSONObject

/**
 * A local notification the game scheduled, read from the notification's JSON data: its title and
 * the delay after which it shows (ms). Data that doesn't parse gives neither.
 */
class LocalNotificationData(rawPayload: String) {
    val title: String?
    val scheduledAt: Long?

    init {
        var title: String? = null
        var scheduledAt: Long? = null
        try {
            val source = JSONObject(rawPayload)
            if (source.has(titleKey)) {
                title = source.optString(titleKey)
            }
            if (source.has(scheduledAtKey)) {
                scheduledAt = source.optLong(scheduledAtKey)
            }
        } catch (error: Exception) {
            Log.d(logTag, error.toString())
        }
        this.title = title
        this.scheduledAt = scheduledAt
    }

    private companion object {
        val titleKey = TrackingPayload.decodeString("")
        val scheduledAtKey = TrackingPayload.decodeString("")
        val logTag = TrackingPayload.decodeString("")
    }
}
