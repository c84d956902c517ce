/*
 * Converts a NullableObject, whose single field holds a KeyedRecordAdapter object that may be JSON
 * null. fromJson reads that field into inner. toJson writes the field name and the value, or null,
 * through the same wrapped adapter. A mutable loopGuard field decides whether an extra block runs
 * after the field is read.
 */
package app.graphql.adapters

import app.graphql3.NullableInner
import app.graphql3.NullableObject
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

internal object NullableObjectAdapter : Adapter<NullableObject> {
    init {
        IdentifiedValueAdapter.state = 5252
    }

    /**
     * Starts at 4051, so the check below (4051 <= 4050) is false and the block is skipped unless
     * something lowers this value.
     */
    @JvmField
    var loopGuard: Int = 4051

    private val FIELD_NAMES = listOf(IdentifiedValueAdapter.decryptString(""))

    @Suppress("UNUSED_VARIABLE", "UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NullableObject {
        var inner: NullableInner? = null

        loop@ while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> {
                    // obj(true) wraps KeyedRecordAdapter so it reads a whole nested JSON object,
                    // buffered so the inner adapter can rewind within it; nullable() turns a JSON
                    // null into a null inner.
                    inner =
                        KeyedRecordAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    // Runs only when loopGuard is at most 4050, and then never returns.
                    if (loopGuard <= 4050) {
                        var current = loopGuard
                        while (true) {
                            current = loopGuard
                            val step = current + 26
                            if (step == 59) {
                                break
                            }
                            if (step != 99) {
                                if (step != 276) {
                                    continue
                                }
                                loopGuard = (current * 121) xor 0xda4
                                continue
                            }
                            loopGuard = current % 64
                        }
                        while (true) {
                            loopGuard = (loopGuard + current) xor 0x11f1
                        }
                    }
                }

                else -> {
                    break@loop
                }
            }
        }
        // inner is null both when the field is absent and when it held JSON null.
        return NullableObject(
            inner = inner,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: NullableObject,
    ) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        KeyedRecordAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.inner)
    }
}
