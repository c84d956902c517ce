/*
 * Converts a NamedValue2 by pairing its name string with a tag list that TagListAdapter reads from
 * the same JSON object. fromJson reads the name first, rewinds, and lets TagListAdapter parse the
 * object again from its start. toJson writes the name, then has TagListAdapter.write add its
 * fields to that same object.
 */
package app.graphql.adapters

import app.adapters.TagListAdapter
import app.graphql3.NamedValue2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NamedValueAdapter3 : Adapter<NamedValue2> {

    init {
        IdentifiedValueAdapter.scrambleState = 5252
    }

    private val FIELD_NAMES = listOf(
            IdentifiedValueAdapter.decryptString("")
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NamedValue2 {
        var name: String? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing name stops here with IllegalStateException, before TagListAdapter is called.
        check(name != null) { IdentifiedValueAdapter.decryptString("") }
        // Rewinding means TagListAdapter sees every field, including the name already consumed
        // above.
        reader.rewind()
        return NamedValue2(
                list = TagListAdapter.fromJson(reader, customScalarAdapters),
                name = name
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NamedValue2) {
        writer.name(IdentifiedValueAdapter.decryptString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.name)

        // No new object is opened, so the tag list's fields sit at the same level as the name
        // field.
        TagListAdapter.write(writer, customScalarAdapters, value.list)
    }
}
