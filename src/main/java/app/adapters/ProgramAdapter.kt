/*
 * Converts CardData to and from a flat JSON object with six fields. Reading fills one local per
 * field in whatever order the names arrive and builds CardData once the loop ends. Writing emits
 * all six names in list order, with nulls written explicitly. The last field is a nested, nullable
 * object handled by ConditionalFragmentAdapter2.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

import unnamed.StringTable

object ProgramAdapter : Adapter<CardData> {
  /**
   * Each entry's position is the index that selectName returns and the branch that reads it, so
   * reordering this list means reordering the branches to match.
   */
  private val FIELD_NAMES = listOf(
    decodeString(""),
    decodeString(StringTable.lookup(9)),
    decodeString(""),
    decodeString(""),
    decodeString(""),
    decodeString("")
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CardData {
    var __payload: Any? = null
    var __type: String? = null
    var __subtitle: String? = null
    var __caption: String? = null
    var __footer: String? = null
    var __action: PageTracking? = null
    while (true) {
      when(reader.selectName(FIELD_NAMES)) {
        // Accepts any JSON value, including null, and stores it untyped.
        0 -> __payload = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        1 -> __type = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> __subtitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> __caption = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> __footer = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        5 -> __action = ConditionalFragmentAdapter2.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The field read at index 1 is the only required one. If it never appeared, __type!! throws a
    // NullPointerException, while every other field just stays null.
    return CardData(
      payload = __payload,
      id = __type!!,
      subtitle = __subtitle,
      caption = __caption,
      footer = __footer,
      action = __action
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CardData) {
    writer.name(decodeString(""))
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.payload)

    writer.name(decodeString(StringTable.lookup(9)))
    StringAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name(decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.subtitle)

    writer.name(decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.caption)

    writer.name(decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.footer)

    // When action is null this writes an explicit JSON null, so all six names are always present
    // in the output.
    writer.name(decodeString(""))
    ConditionalFragmentAdapter2.obj(true).nullable().toJson(writer, customScalarAdapters, value.action)
  }
}
