/*
 * Describes one tracker to build: its trace type, the views that list the type, a timeout in
 * milliseconds and a provider marker. PerformanceTracker.createTracker reads every field. equals,
 * hashCode and toString give value semantics over those four fields.
 */
package app.trace

import com.netflix.cl.model.AppView
import tracing.Marker
import tracing.TraceType

class TraceConfig(
    val type: TraceType,
    val views: List<AppView>,
    val timeoutMillis: Long,
    val provider: Marker
) {

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is TraceConfig)
            return false
        else {
            // Types compare by identity and views by List equality, so the same views in a
            // different order are unequal.
            if (type !== other.type)
                return false
            if (views != other.views)
                return false
            if (timeoutMillis != other.timeoutMillis)
                return false
            return provider == other.provider
        }
    }

    override fun hashCode(): Int {
        // Combines the four fields in the order equals checks them, multiplying by 31 at each
        // step, so equal configs get equal hashes.
        var result: Int = type.hashCode()
        result = result * 31 + views.hashCode()
        result = result * 31 + timeoutMillis.hashCode()
        result = result * 31 + provider.hashCode()
        return result
    }

    /**
     * Joins the prefix and the four field values, placing a companion label after each of the
     * first three values and closing with ')'.
     */
    override fun toString() = StringBuilder(toStringPrefix)
        .append(type)
        .append(typeLabel)
        .append(views)
        .append(viewsLabel)
        .append(timeoutMillis)
        .append(timeoutLabel)
        .append(provider)
        .append(')')
        .toString()

    companion object {
        internal lateinit var toStringPrefix: String

        private lateinit var typeLabel: String

        private lateinit var viewsLabel: String

        private lateinit var timeoutLabel: String

        private lateinit var providerParamName: String

        private lateinit var typeParamName: String

        private lateinit var viewsParamName: String

        @JvmStatic
        fun initLabels(reinit: Boolean) {
            if (reinit)
                initLabels(false)
            toStringPrefix = TraceRecorder.decodeString("")
            typeLabel = TraceRecorder.decodeString("")
            viewsLabel = TraceRecorder.decodeString("")
            timeoutLabel = TraceRecorder.decodeString("")
            providerParamName = TraceRecorder.decodeString("")
            typeParamName = TraceRecorder.decodeString("")
            viewsParamName = TraceRecorder.decodeString("")
        }

        init {
            initLabels(false)
        }
    }
}
