/*
 * Wraps event JSON as a logging event built with only the session id set. Its serialized form is
 * the base event's JSON with every top-level key of eventData copied over it.
 */
package app.telemetry

import com.netflix.cl.model.event.discrete.game.inGame.InGameEventBase

import org.json.JSONObject

class InGameEventRecord(
    val eventData: JSONObject,
    val contextType: String,
    sessionId: String?
) : InGameEventBase(
    null,
    sessionId,
    null as String?,
    null as String?,
    null as InGameEventBase.EVENT_SEVERITY?
) {

    /**
     * Declared public so GameEventConverter can tag records from outside the class.
     */
    public override fun addContextType(type: String?) {
        super.addContextType(type)
    }

    override fun toJSONObject(): JSONObject {
        val base = super.toJSONObject()
        val keys = eventData.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // put overwrites, so a key in eventData replaces any same-named field from the base
            // JSON.
            base.put(key, eventData.get(key))
        }
        return base
    }
}
