/*
 * Converts a ResetLanguageData whose single field, resetPreferredLanguage, holds an optional Item2
 * parsed by ConditionalPairAdapter2. fromJson reads fields until selectName finds no listed name.
 * It returns the item, or null when the field was absent or null. toJson writes the key followed
 * by either the nested object or a JSON null.
 */
package app.graphql.adapters

import app.graphql3.ResetLanguageData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql3.Item2

object OptionalItemAdapter : Adapter<ResetLanguageData> {
    init {
        IdentifiedValueAdapter.keySeed = 5252
    }

    private val fieldNames =
        listOf<String>(IdentifiedValueAdapter.decryptString(""))

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): ResetLanguageData {
        var item: Item2? = null
        while (true) {
            when (reader.selectName(
                fieldNames
            )) {
                // obj(true) buffers the nested object so the inner adapter can rewind over it, and
                // nullable() accepts a JSON null.
                0 -> item =
                    ConditionalPairAdapter2.obj(true).nullable().fromJson(
                        reader,
                        customScalarAdapters
                    )
                else -> return ResetLanguageData(
                    resetPreferredLanguage = item
                )
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ResetLanguageData
    ) {
        // Only fields are written here; obj() begins and ends the nested object around the inner
        // adapter's fields, and the caller does the same for this one.
        writer.name(IdentifiedValueAdapter.decryptString(""))
        ConditionalPairAdapter2.obj(true).nullable().toJson(
            writer,
            customScalarAdapters,
            value.resetPreferredLanguage
        )
    }

    const val sizeHint = 8
}
