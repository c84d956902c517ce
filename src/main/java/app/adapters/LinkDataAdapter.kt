/*
 * Reads and writes LinkData as JSON for Apollo. fromJson matches each incoming field name by its
 * index in LINK_FIELD_NAMES, and toJson writes the same three fields in the same order. The nested
 * content object is handed to NamedDetailsAdapter in both directions.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object LinkDataAdapter : Adapter<LinkData> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LinkData {
      var name: String? = null
      var subtitle: String? = null
      var content: TypedAction? = null
      // selectName gives the index of the next known name, and any result other than 0–2 ends the
      // loop. Fields may therefore arrive in any order, and a repeated field keeps its last value.
      while (true) {
        when (reader.selectName(LINK_FIELD_NAMES)) {
          0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> subtitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> content = NamedDetailsAdapter.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // name and content are required: if either never appeared, its !! throws a
      // NullPointerException, while subtitle may stay null.
      return LinkData(
          name = name!!,
          subtitle = subtitle,
          content = content!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: LinkData,
    ) {
      writer.name(CursorInfo.decodeString(""))
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name(CursorInfo.decodeString(""))
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.subtitle)
      writer.name(CursorInfo.decodeString(""))
      NamedDetailsAdapter.obj(true).toJson(writer, customScalarAdapters, value.content)
    }

    /**
     * The order here fixes the cases in fromJson: position 0 feeds name, 1 feeds subtitle and 2
     * feeds content.
     */
    private val LINK_FIELD_NAMES: List<String> = listOf(CursorInfo.decodeString(""),
        CursorInfo.decodeString(""), CursorInfo.decodeString(""))
}
