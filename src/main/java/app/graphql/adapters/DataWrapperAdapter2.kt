/*
 * Converts DataWrapper2 to and from the body of a JSON object through the Apollo Adapter
 * interface. fromJson walks the object's keys, matches each against FIELD_NAMES by position and
 * hands the value to the nested adapter for that field, then builds DataWrapper2 from whatever it
 * collected. toJson writes the eight values back, each preceded by its key. Every key string comes
 * from StringTable, whose shared key the init block sets before FIELD_NAMES is built. All eight
 * fields are nullable, so a key absent from the input simply leaves its field null.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.graphql.schema.DeviceState
import app.graphql.schema.EnumValues11
import app.graphql3.BooleanFlags
import app.graphql3.DataWrapper2
import app.graphql3.Footer
import app.adapter.ProxyStringAdapter
import app.adapter.ScalarStringAdapterF0

/** Adapter for [DataWrapper2]. */
internal object DataWrapperAdapter2 : Adapter<DataWrapper2> {
    const val VERSION = 8

    // Set before any StringTable lookup in this adapter.
    init {
        // Kotlin runs an object's init blocks and property initializers in source order, so this
        // assignment happens before FIELD_NAMES calls decryptString; placing it after the list
        // would build the names under whatever key StringTable held before.
        StringTable.key = 5252
    }

    /**
     * Position is the contract here: selectName returns the index of the matching entry and the
     * when branches in fromJson are keyed on those indexes, so reordering entries would route
     * values into the wrong fields.
     */
    private val FIELD_NAMES: List<String> = listOf(
        /*0*/ StringTable.decryptString(""),
        /*1*/ StringTable.decryptString(""),
        /*2*/ StringTable.decryptString(""),
        /*3*/ StringTable.decryptString(""),
        /*4*/ StringTable.decryptString(""),
        /*5*/ StringTable.decryptString(""),
        /*6*/ StringTable.decryptString(""),
        /*7*/ StringTable.decryptString("")
    )

    /**
     * Each local starts null and is overwritten every time its key is read, so a repeated key
     * keeps the last value seen.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DataWrapper2 {
        var booleanFlags: BooleanFlags? = null
        var footer: Footer? = null
        var enumValues: EnumValues11? = null
        var deviceState: DeviceState? = null
        var firstFlag: Boolean? = null
        var secondFlag: Boolean? = null
        var thirdFlag: Boolean? = null
        var fourthFlag: Boolean? = null

        while (true) {
            // The else branch builds the result as soon as selectName gives an index outside 0..7,
            // which Apollo's reader does when the object ends; keys not in the list are skipped by
            // the reader.
            when (reader.selectName(FIELD_NAMES)) {
                // obj() reads the value as a nested JSON object and nullable() turns a JSON null
                // into a null field instead of handing it to the inner adapter.
                0 -> booleanFlags = BooleanFlagsAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                1 -> footer = MetricsAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                2 -> enumValues = ProxyStringAdapter.nullable().fromJson(reader, customScalarAdapters)
                3 -> deviceState = ScalarStringAdapterF0.nullable().fromJson(reader, customScalarAdapters)
                4 -> firstFlag = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                5 -> secondFlag = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                6 -> thirdFlag = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                7 -> fourthFlag = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> return DataWrapper2(booleanFlags, footer, enumValues, deviceState, firstFlag, secondFlag, thirdFlag, fourthFlag)
            }
        }
    }

    /**
     * Writes only the name/value pairs; the surrounding beginObject and endObject come from the
     * caller, for example an obj() wrapper. Keys are looked up in StringTable on every call rather
     * than taken from FIELD_NAMES.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DataWrapper2) {
        writer.name(StringTable.decryptString(""))
        BooleanFlagsAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.booleanFlags)
        writer.name(StringTable.decryptString(""))
        MetricsAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.footer)
        writer.name(StringTable.decryptString(""))
        ProxyStringAdapter.nullable().toJson(writer, customScalarAdapters, value.enumValues)
        writer.name(StringTable.decryptString(""))
        ScalarStringAdapterF0.nullable().toJson(writer, customScalarAdapters, value.deviceState)
        writer.name(StringTable.decryptString(""))
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.firstFlag)
        writer.name(StringTable.decryptString(""))
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.secondFlag)
        writer.name(StringTable.decryptString(""))
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.thirdFlag)
        writer.name(StringTable.decryptString(""))
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.fourthFlag)
    }
}
