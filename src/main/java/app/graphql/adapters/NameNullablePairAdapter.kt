/*
 * Converts a NameNullablePair between JSON and its Kotlin form. fromJson matches incoming names
 * against a two-entry list, where index 0 fills the required name and index 1 the nullable alias.
 * toJson writes both entries in that order, including alias when it is null.
 */
package app.graphql.adapters

import app.graphql3.NameNullablePair
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object NameNullablePairAdapter : Adapter<NameNullablePair> {
    init {
        IdentifiedValueAdapter.state = 5252
    }

    /**
     * The order of this list decides the indexes handled below: 0 is name, 1 is alias.
     */
    private val FIELD_NAMES =
        listOf(
            IdentifiedValueAdapter.decryptString(""),
            IdentifiedValueAdapter.decryptString(""),
        )

    @Suppress("UNUSED_VARIABLE", "UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NameNullablePair {
        var name: String? = null
        var alias: String? = null

        // Stops when selectName yields any index other than 0 or 1.
        loop@ while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> alias = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> {
                    break@loop
                }
            }
        }
        // name!! throws NullPointerException when the name field never appeared; a missing alias
        // just leaves null.
        return NameNullablePair(
            name = name!!,
            alias = alias,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: NameNullablePair,
    ) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name(IdentifiedValueAdapter.decryptString(""))
        // NullableStringAdapter writes a JSON null when alias is null, so the alias name is always
        // present in the output.
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.alias)
    }
}
