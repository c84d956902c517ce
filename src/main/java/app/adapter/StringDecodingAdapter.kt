/*
 * Supplies decodeString, which the other adapters call to build their field names and error
 * arguments. The object is also an adapter, but it cannot read or write.
 */
package app.adapter

import app.graphql.adapters.AdapterErrors
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.util.ValueChecker

object StringDecodingAdapter : Adapter<Any> {
    @JvmField
    var decodeTable: CharArray? = null

    // XORs each character with a lazily generated key table.
    @JvmStatic
    fun decodeString(encoded: String): String {
        if (decodeTable == null) {
            // The table has 32767 entries, so characters at index 32767 or beyond have no key
            // entry.
            val table = CharArray(Short.MAX_VALUE.toInt())
            var state = 3
            for (i in table.indices) {
                // Every term is non-negative, so after % 63 each key value lies in 0..62. For
                // example, i = 0 gives (3 + 3 + 95) % 63 = 38, and i = 1 then gives (38 + 39 + 95)
                // % 63 = 46.
                state = (state + (state xor i) + 95) % 63
                table[i] = state.toChar()
            }
            decodeTable = table
        }

        val out = CharArray(encoded.length)
        val bytes = encoded.toCharArray()

        for (i in encoded.indices) {
            // out starts zero-filled, so += just stores the XOR result. Applying decodeString
            // twice returns the original text, because XOR with the same key cancels out.
            out[i] += bytes[i].toInt() xor decodeTable!![i].toInt()
        }

        return String(out)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
        throw AdapterErrors.unsupported(
            reader,
            decodeString(""), customScalarAdapters, decodeString(""), decodeString("")
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
        // The value goes to ValueChecker.check; if that call returns, a NullPointerException
        // follows and nothing is written.
        ValueChecker.check(value)
        throw NullPointerException()
    }
}
