/*
 * Converts FieldOne, a response object with twelve optional fields, to and from JSON. fromJson
 * loops over field names, uses the index that selectName returns in RESPONSE_FIELD_NAMES to pick
 * the adapter for each value, and builds FieldOne once the loop ends. toJson writes the twelve
 * fields in the same order. Nested objects go through their own adapters via obj(), and lists go
 * through list(). Every field passes through nullable or a nullable primitive adapter, so any of
 * them may be null.
 */
package app.adapters

import app.adapter.FooterLinksAdapter
import app.graphql.schema.FooterLinks
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import unnamed.StringTable

object SectionsResponseAdapter : Adapter<FieldOne> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FieldOne {
      // Each local starts null and stays null if its field is absent, and FieldOne accepts null
      // for every one of them.
      var header: SwappedStringPair? = null
      var footer: FooterLinks? = null
      var caption: String? = null
      var tags: List<String>? = null
      var description: String? = null
      var count: Int? = null
      var banner: OptionalStringData? = null
      var button: IconText? = null
      var filter: FilterOptions? = null
      var items: List<SectionItem>? = null
      var sections: List<ImageLink>? = null
      var extras: List<ContentData2?>? = null
      // The loop exits on the first selectName result outside 0–11. A field that appears twice
      // overwrites its earlier value.
      while (true) {
        when (reader.selectName(RESPONSE_FIELD_NAMES)) {
          0 -> header = SwappedStringPairAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          // FooterLinksAdapter is used directly without obj(), unlike the other object fields read
          // here.
          1 -> footer = FooterLinksAdapter.nullable().fromJson(reader, customScalarAdapters)
          2 -> caption = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The list itself may be null, but each element passes through the non-null
          // StringAdapter.
          3 -> tags = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          4 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          6 -> banner = OptionalStringAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          7 -> button = ButtonAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          8 -> filter = FilterOptionsAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          // items and sections allow a null list, but each element goes to its object adapter
          // without a nullable wrapper.
          9 -> items = NullableStringAdapter2.obj().list().nullable().fromJson(reader, customScalarAdapters)
          10 -> sections = NullableStringPairAdapter4.obj().list().nullable().fromJson(reader, customScalarAdapters)
          // Here nullable appears both inside and outside list(), so the list and each of its
          // elements may be null, which matches List<ContentData2?>?.
          11 -> extras = ContentAdapter3.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return FieldOne(
          header = header,
          footer = footer,
          caption = caption,
          tags = tags,
          description = description,
          count = count,
          banner = banner,
          button = button,
          filter = filter,
          items = items,
          sections = sections,
          extras = extras
      )
    }

    /**
     * Writes all twelve fields, nulls included, with each name followed directly by its value. The
     * names are decoded again on every call.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FieldOne,
    ) {
      writer.name(CursorInfo.decodeString(""))
      SwappedStringPairAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.header)
      writer.name(CursorInfo.decodeString(""))
      FooterLinksAdapter.nullable().toJson(writer, customScalarAdapters, value.footer)
      writer.name(CursorInfo.decodeString(""))
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.caption)
      writer.name(CursorInfo.decodeString(""))
      StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.tags)
      writer.name(CursorInfo.decodeString(""))
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
      // This name and the one for sections come from StringTable entries 23 and 24, the same
      // entries used at positions 5 and 10 of RESPONSE_FIELD_NAMES. Reading and writing therefore
      // use matching names for count and sections.
      writer.name(CursorInfo.decodeString(StringTable.entry(23)))
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.count)
      writer.name(CursorInfo.decodeString(""))
      OptionalStringAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.banner)
      writer.name(CursorInfo.decodeString(""))
      ButtonAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.button)
      writer.name(CursorInfo.decodeString(""))
      FilterOptionsAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.filter)
      writer.name(CursorInfo.decodeString(""))
      NullableStringAdapter2.obj().list().nullable().toJson(writer, customScalarAdapters, value.items)
      writer.name(CursorInfo.decodeString(StringTable.entry(24)))
      NullableStringPairAdapter4.obj().list().nullable().toJson(writer, customScalarAdapters, value.sections)
      writer.name(CursorInfo.decodeString(""))
      ContentAdapter3.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.extras)
    }

    /**
     * Position in this list is the index fromJson switches on, from 0 for header through 11 for
     * extras. Inserting or reordering an entry shifts every later case.
     */
    private val RESPONSE_FIELD_NAMES: List<String> = listOf(CursorInfo.decodeString(""), CursorInfo.decodeString(""), CursorInfo.decodeString(""), CursorInfo.decodeString(""), CursorInfo.decodeString(""), CursorInfo.decodeString(StringTable.entry(23)), CursorInfo.decodeString(""), CursorInfo.decodeString(""), CursorInfo.decodeString(""), CursorInfo.decodeString(""), CursorInfo.decodeString(StringTable.entry(24)), CursorInfo.decodeString(""))
}
