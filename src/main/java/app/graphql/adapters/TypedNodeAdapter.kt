/*
 * Converts LocalizedReason to and from JSON. It holds a required reason enum parsed from its raw
 * string and an optional nested object read by NullableLabelAdapter2. The enum is written back
 * through its rawValue, and the nested object through the same obj().nullable() wrapper used for
 * reading.
 */
package app.graphql.adapters

import app.graphql.schema.ReasonType
import app.graphql3.LocalizedReason
import app.graphql3.NullableFragmentData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object TypedNodeAdapter : Adapter<LocalizedReason> {
    init {
        // key the string decryptor before the field names are decoded
        StringDecryptor.key = 5252
    }

    val VERSION = 8

    private val FIELD_NAMES = listOf(
        StringDecryptor.decryptString(""),
        StringDecryptor.decryptString("")
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalizedReason {
        var reason: ReasonType? = null
        var localizedString: NullableFragmentData? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // StringReaderHelper.readString supplies the raw string that
                // ReasonType.safeValueOf turns into an enum value.
                0 -> reason = ReasonType.safeValueOf(StringReaderHelper.readString(reader, StringDecryptor.decryptString(""), customScalarAdapters, StringDecryptor.decryptString("")))
                // nullable() lets a JSON null through as a null localizedString.
                1 -> localizedString = NullableLabelAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // reason!! throws NullPointerException if the reason field never appeared; localizedString
        // may remain null.
        return LocalizedReason(
            reason = reason!!,
            localizedString = localizedString
        )
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LocalizedReason) {
        writer.name(StringDecryptor.decryptString(""))
        // Writes the enum as its raw string, the counterpart of safeValueOf on read.
        writer.value(value.reason.rawValue)

        writer.name(StringDecryptor.decryptString(""))
        NullableLabelAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.localizedString)
    }

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: LocalizedReason) {
        write(writer, adapters, value)
    }
}
