/*
 * Converts a NullableName, a required id string and a nullable name string, to and from JSON.
 * fromJson dispatches on the index that selectName returns from fieldNames. Index 0 reads the id
 * with StringAdapter; index 1 reads the name with NullableStringAdapter, which accepts a JSON
 * null. Once no listed field remains it builds the result, and a missing id throws
 * NullPointerException. toJson writes id, then name.
 */
package app.graphql.adapters

import app.graphql3.NullableName
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NullableNameAdapter4 : Adapter<NullableName> {
    init {
        IdentifiedValueAdapter.keySeed = 5252
    }

    /**
     * Both keys come from decryptString; their position in this list, not their text, decides
     * which variable fromJson fills.
     */
    private val fieldNames =
        listOf<String>(IdentifiedValueAdapter.decryptString(""), IdentifiedValueAdapter.decryptString(""))

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): NullableName {
        var id: String? = null
        var name: String? = null
        while (true) {
            when (reader.selectName(
                fieldNames
            )) {
                0 -> id = StringAdapter.fromJson(
                    reader,
                    customScalarAdapters
                )
                // A name that is absent and a name that is an explicit JSON null both end up as
                // null.
                1 -> name = NullableStringAdapter.fromJson(
                    reader,
                    customScalarAdapters
                )
                else -> {
                    @Suppress("UNUSED_VARIABLE")
                    val tag = NullableName::class
                    return NullableName(
                        id = id!!, name = name
                    )
                }
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: NullableName
    ) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        StringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.id
        )

        // NullableStringAdapter writes a JSON null when value.name is null, so this key appears in
        // the output either way.
        writer.name(IdentifiedValueAdapter.decryptString(""))
        NullableStringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.name
        )
    }

    const val sizeHint = 8
}
