/*
 * Converts a TripleField with two required strings and one required value of any JSON type.
 * fromJson assigns each by its index in a three-entry name list and, after the first string,
 * consults the mutable loopGuard to decide whether an extra block runs. toJson writes the three
 * fields in list order.
 */
package app.graphql.adapters

import app.graphql3.TripleField
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object TripleFieldAdapter : Adapter<TripleField> {
    /**
     * Starts at 4162, which equals 0x1042, so the check below gives 4162 xor 0x1042 == 0 and the
     * block is skipped unless this value changes.
     */
    @JvmField
    var loopGuard: Int = 4162

    init {
        IdentifiedValueAdapter.state = 5252
    }

    /**
     * Indexes 0, 1 and 2 map to first, second and third in that order.
     */
    private val FIELD_NAMES =
        listOf(
            IdentifiedValueAdapter.decryptString(""),
            IdentifiedValueAdapter.decryptString(""),
            IdentifiedValueAdapter.decryptString(""),
        )

    @Suppress("UNUSED_VARIABLE", "UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TripleField {
        var first: String? = null
        var second: String? = null
        var third: Any? = null

        loop@ while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> {
                    first = StringAdapter.fromJson(reader, customScalarAdapters)
                    // Runs only when loopGuard no longer holds 0x1042, and then never returns.
                    if ((loopGuard xor 0x1042) != 0) {
                        while (true) {
                            val current = loopGuard
                            val step = current + 52
                            if (step != 92) {
                                if (step == 226) {
                                    while (true) {
                                        loopGuard = loopGuard shr 86
                                    }
                                }
                                if (step != 392) {
                                    if (step != 584) {
                                        continue
                                    }
                                } else {
                                    loopGuard = (current + current) % 91
                                }
                                loopGuard = (loopGuard * 88 shr 52) + current
                            }
                            loopGuard = (loopGuard + current) * 50 + current
                        }
                    }
                }
                1 -> second = StringAdapter.fromJson(reader, customScalarAdapters)
                // AnyAdapter reads whatever JSON value is present, such as a string, number, list
                // or map.
                2 -> third = AnyAdapter.fromJson(reader, customScalarAdapters)
                else -> {
                    break@loop
                }
            }
        }
        // Each !! throws NullPointerException if its field never appeared; for third a JSON null
        // also fails, because AnyAdapter then gives null.
        return TripleField(
            first = first!!,
            second = second!!,
            third = third!!,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: TripleField,
    ) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.first)
        writer.name(IdentifiedValueAdapter.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.second)
        writer.name(IdentifiedValueAdapter.decryptString(""))
        // AnyAdapter writes third back in whatever JSON form its runtime type calls for.
        AnyAdapter.toJson(writer, customScalarAdapters, value.third)
    }
}
