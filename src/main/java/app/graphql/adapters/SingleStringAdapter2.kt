/*
 * Converts an OptionalSibling to and from JSON as a single string field. The field's name is
 * computed by the same expression in FIELD_NAMES and in toJson, so both must change together.
 */
package app.graphql.adapters

import app.graphql3.OptionalSibling
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import unnamed._u6e8u6e6u6e4

object SingleStringAdapter2 : Adapter<OptionalSibling> {
    // Must be set before the e7.vfJ lookups below
    init {
        e7.KgE = 5252
    }

    private val FIELD_NAMES = listOf(e7.vfJ(_u6e8u6e6u6e4.`_۟ۦۥ`(19357)))

    override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): OptionalSibling {
        var textVal: String? = null
        while (reader.selectName(FIELD_NAMES) == 0) {
            textVal = StringAdapter.fromJson(reader, adapters)
        }
        // If the field is absent, textVal stays null and !! throws NullPointerException; if the
        // field appears twice in a row, the last value is kept.
        return OptionalSibling(textVal!!)
    }

    override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, value: OptionalSibling) {
        writer.name(e7.vfJ(_u6e8u6e6u6e4.`_۟ۦۥ`(19357)))
        StringAdapter.toJson(writer, adapters, value.text)
    }
}
