/*
 * Reads and writes ItemFragment for Apollo over five fields whose names sit in fieldNames, the
 * first taken from StringTable entry 9. fromJson fills local slots by matching index until
 * selectName returns an index outside the list, then builds the fragment. toJson emits the five
 * fields in the same order through the same nested adapters, without opening or closing the object
 * itself.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import unnamed.StringTable

object ItemAdapter2: Adapter<ItemFragment> {
  /**
   * The list order fixes the when branch indexes in fromJson: index 0 is name, 1 label, 2 url, 3
   * items and 4 owner.
   */
  private val fieldNames = listOf(CursorInfo.decodeString(StringTable.get(9)),
                                  CursorInfo.decodeString(""),
                                  CursorInfo.decodeString(""),
                                  CursorInfo.decodeString(""),
                                  CursorInfo.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ItemFragment {
    var name: String? = null
    var label: String? = null
    var url: String? = null
    var items: List<GradientConfig?>? = null
    var owner: ArtworkWrapper? = null
    while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> label = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // Read from the outside in: a JSON null gives a null list, otherwise an array whose
        // elements may each be null or an object read by EntityAdapter.
        3 -> items = EntityAdapter.obj()
          .nullable()
          .list()
          .nullable()
          .fromJson(reader, customScalarAdapters)
        4 -> owner = ArtworkWrapperAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // name is the only required field; if it never arrived, name!! throws NullPointerException,
    // and the other four stay null when absent.
    return ItemFragment(
      name = name!!,
      label = label,
      url = url,
      items = items,
      owner = owner,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ItemFragment) {
        writer.name(CursorInfo.decodeString(StringTable.get(9)))
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name(CursorInfo.decodeString(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.label)
        writer.name(CursorInfo.decodeString(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
        writer.name(CursorInfo.decodeString(""))
        EntityAdapter.obj()
          .nullable()
          .list()
          .nullable()
          .toJson(writer, customScalarAdapters, value.items)
        writer.name(CursorInfo.decodeString(""))
        ArtworkWrapperAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.owner)
  }
}
