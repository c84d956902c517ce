/*
 * Converts a MovieFragment to and from a JSON object of eight fields. toJson writes id and title
 * as required strings, slug as a nullable string and poster through the untyped adapter. It writes
 * the remaining fields, three nested objects and a list, through other adapters made nullable.
 * fromJson reads each key by its NAMES index into a local, requires the first two to be present,
 * and builds the fragment from the locals. The NAMES order must match the index branches, since
 * each index picks the adapter used for that key.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import unnamed.StringTable

object SixFieldAdapter : Adapter<MovieFragment> {
  /**
   * Eight keys in total; only the second comes from table entry 9, the same name toJson writes
   * before the title.
   */
  private val NAMES: List<String> = listOf(StringDecoder.decodeString(""),
      StringDecoder.decodeString(StringTable.getString(9)), StringDecoder.decodeString(""),
      StringDecoder.decodeString(""), StringDecoder.decodeString(""),
      StringDecoder.decodeString(""), StringDecoder.decodeString(""),
      StringDecoder.decodeString(""))

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MovieFragment,
  ) {
    writer.name(StringDecoder.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name(StringDecoder.decodeString(StringTable.getString(9)))
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name(StringDecoder.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.slug)
    writer.name(StringDecoder.decodeString(""))
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.poster)
    writer.name(StringDecoder.decodeString(""))
    // obj(true) uses Apollo's buffered object adapter, which buffers the nested object so its
    // fields can be read more than once; nullable() lets a JSON null stand for a null field.
    StringQueryAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.banner)
    writer.name(StringDecoder.decodeString(""))
    ItemListAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.value)
    writer.name(StringDecoder.decodeString(""))
    TitledFooterDataAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.content)
    writer.name(StringDecoder.decodeString(""))
    // list() maps each element through BrandingAdapter; nullable() outside it allows a null list,
    // but each element must be non-null.
    BrandingAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.branding)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      MovieFragment {
    var key: String? = null
    var name: String? = null
    var slug: String? = null
    var value: Any? = null
    var poster: Poster? = null
    var banner: PagedEdges? = null
    var content: TitledFooterData? = null
    var branding: List<Branding>? = null
    // Each selectName index picks the adapter for its key; a result outside 0 to 7 ends the loop,
    // and a repeated key overwrites the earlier value.
    while (true) {
      when (reader.selectName(NAMES)) {
        0 -> key = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> slug = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> value = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        4 -> poster = StringQueryAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        5 -> banner = ItemListAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        6 -> content = TitledFooterDataAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        7 -> branding = BrandingAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // key!! and name!! throw NullPointerException when either required string was missing; the
    // other six values may stay null.
    return MovieFragment(
      id = key!!,
      title = name!!,
      slug = slug,
      poster = value,
      banner = poster,
      value = banner,
      content = content,
      branding = branding,
    )
  }
}
