/*
 * Converts UserLocalizedData to and from JSON using three fields. These are a required typename, a
 * required reference string stored as userId, and an optional nested object that
 * NullableNameDataAdapter parses into localizedDescription. Reading accepts the fields in any
 * order through selectName; writing emits them in the fixed list order.
 */
package app.graphql.adapters

import app.graphql3.NullableNameHolder
import app.graphql3.UserLocalizedData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object PairedRefAdapter : Adapter<UserLocalizedData> {
    init {
        // key the string decryptor before the field names are decoded
        StringDecryptor.key = 5252
    }

    val VERSION = 8

    /**
     * Order matters: the index of each name here is the branch number used in fromJson.
     */
    private val FIELD_NAMES = listOf(
        StringDecryptor.decryptString(""),
        StringDecryptor.decryptString(""),
        StringDecryptor.decryptString("")
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserLocalizedData {
        var typename: String? = null
        var ref: String? = null
        var nameHolder: NullableNameHolder? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> ref = StringAdapter.fromJson(reader, customScalarAdapters)
                // obj() handles the nested object's delimiters, and nullable() accepts a JSON
                // null, leaving nameHolder null.
                2 -> nameHolder = NullableNameDataAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The two non-null assertions throw NullPointerException when typename or ref is missing;
        // nameHolder may stay null.
        typename!!

        ref!!

        return UserLocalizedData(
            typename = typename,
            userId = ref,
            localizedDescription = nameHolder
        )
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserLocalizedData) {
        writer.name(StringDecryptor.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)

        writer.name(StringDecryptor.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.userId)

        // Always written, even when localizedDescription is null, in which case nullable() writes
        // a JSON null.
        writer.name(StringDecryptor.decryptString(""))
        NullableNameDataAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.localizedDescription)
    }

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: UserLocalizedData) {
        write(writer, adapters, value)
    }
}
