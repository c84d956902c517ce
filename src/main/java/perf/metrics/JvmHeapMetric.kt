/*
 * Samples the JVM heap through Runtime on each collector tick and records used, free, total and
 * max memory in megabytes under keys that decode produces. toJson reports only the max of one of
 * those counters. The companion holds decode, the string decoder that every metric and tag class
 * in this package calls. Its key table is built on the first call and then cached in keyTable.
 */
package perf.metrics

import app.guard.AutoTrace
import app.guard.MetricsCollector
import app.trace.HandlerProvider
import org.json.JSONException
import org.json.JSONObject
import tracing.Marker
import tracing.TraceType

/**
 * Collects Java heap information of the process, in MB.
 */

class JvmHeapMetric(handlerProvider: HandlerProvider, marker: Marker, intervalMs: Long) : MetricsCollector(TraceType.JVM_HEAP, marker, handlerProvider, intervalMs), AutoTrace {
    companion object {
        var decodeState = 2219
        /**
         * This stays null until the first decode call builds the shared table.
         */
        var keyTable: CharArray? = null

        init {
            JvmHeapTag()
        }

        /**
         * Decodes a string that was XOR-ed with a generated key table.
         */
        fun decode(s: String): String {
            // Each output char is the input char XORed with the table entry at the same index.
            // Inputs longer than 32767 chars, the table's length, would index past the table.
            var table = keyTable
            var i = 0
            if (table == null) {
                table = CharArray(32767)
                keyTable = table
                var value = 3
                for (index in 0 until 32767) {
                    // The sum is non-negative, so after % 63 every table entry lies in 0..62.
                    value = (value + (value xor index) + 51) % 63
                    table[index] = value.toChar()
                }
            }
            val decoded = CharArray(s.length)
            val chars = s.toCharArray()
            while (i < s.length) {
                // A new CharArray is filled with zero chars, so the addition stores exactly
                // chars[i] xor table[i].
                decoded[i] = (decoded[i].code + (chars[i].code xor table[i].code)).toChar()
                i++
                // Updates decodeState only; the decoded text does not depend on it.
                if ((decodeState xor 0x8ab) != 0) {
                    while (true) {
                        val current = decodeState
                        val shifted = current + 65
                        if (shifted != 68) {
                            if (shifted != 211) {
                                if (shifted != 393) {
                                    continue
                                }
                                decodeState = (current shr 63) * 92
                            }
                            decodeState = (decodeState shr 67) * 123
                        }
                        decodeState = decodeState + current + current
                        break
                    }
                }
            }
            return String(decoded)
        }
    }

    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        val json = JSONObject()
        // A missing counter, or one with null stats, leaves the returned JSON object empty.
        val peak = counters.get(decode(""))
        if (peak != null) {
            val summary = peak.getStats()
            if (summary != null) {
                json.put(decode(""), summary.max)
            }
        }
        return json
    }

    override fun sample() {
        super.sample()

        val runtime = Runtime.getRuntime()
        // Bytes are divided by 1024 * 1024, so 268435456 bytes becomes 256.0 MB.
        val freeMemoryMb = runtime.freeMemory().toDouble() / (1024 * 1024)
        val totalMemoryMb = runtime.totalMemory().toDouble() / (1024 * 1024)
        val maxMemoryMb = runtime.maxMemory().toDouble() / (1024 * 1024)

        // Filter out values in case of empty [Runtime].
        if (totalMemoryMb == 0.0) return
        // Filter out values that are not positive.
        val usedMemoryMb = totalMemoryMb - freeMemoryMb
        // For example, 64 MB total minus 16 MB free gives 48 MB used.
        if (usedMemoryMb <= 0) return

        // All four values are recorded only after both filters pass, so a rejected sample leaves
        // every counter unchanged.
        record(decode(""), usedMemoryMb)
        record(decode(""), freeMemoryMb)
        record(decode(""), totalMemoryMb)
        record(decode(""), maxMemoryMb)
    }
}
