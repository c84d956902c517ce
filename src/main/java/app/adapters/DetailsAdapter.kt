/*
 * Apollo adapter for ItemDetails. fromJson matches six keys and routes each value to a string or
 * nested-object adapter. id and title are required; subtitle, media, link and action are optional.
 * toJson emits all six keys in that same order, including nulls. The title key is built from
 * StringTable entry 9 in both directions, so reading and writing agree on it.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import unnamed.StringTable

object DetailsAdapter : Adapter<ItemDetails> {
  /**
   * Index order must match fromJson's when branches: id, title, subtitle, media, link, action;
   * inserting a key shifts every later branch.
   */
  private val FIELD_NAMES: List<String> = listOf(
    CursorInfo.decodeString(""),
    CursorInfo.decodeString(StringTable.getString(9)),
    CursorInfo.decodeString(""),
    CursorInfo.decodeString(""),
    CursorInfo.decodeString(""),
    CursorInfo.decodeString("")
  )

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ItemDetails {
    var id: String? = null

    var title: String? = null

    var subtitle: String? = null

    var media: TrackFeature2? = null

    var link: TypedFragmentRef? = null

    var action: PageConnection? = null

    // The label lets break leave the while loop rather than only the when.
    loop@ while(true) {
      when(reader.selectName(FIELD_NAMES)) {
        // id and title use the non-null StringAdapter, while subtitle uses NullableStringAdapter
        // and so may arrive as JSON null.
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> subtitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> media =
            PageInfoAdapter.obj().nullable().fromJson(reader,
            customScalarAdapters)
        // obj(true) asks Apollo to buffer the nested object before ContainerItemAdapter reads it,
        // which lets that adapter rewind within it; the write side passes true as well.
        4 -> link =
            ContainerItemAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        5 -> action =
            ActionAdapter.obj().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break@loop
      }
    }

    // id!! and title!! throw NullPointerException when either key was absent; the other four
    // fields keep null when missing.
    return ItemDetails(
      id = id!!,
      title = title!!,
      subtitle = subtitle,
      media = media,
      link = link,
      action = action
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ItemDetails
  ) {
    // Each key is written just before its value, so the name and value calls must stay paired and
    // in this order.
    writer.name(CursorInfo.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name(CursorInfo.decodeString(StringTable.getString(9)))
    StringAdapter.toJson(writer, customScalarAdapters, value.title)

    writer.name(CursorInfo.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.subtitle)

    writer.name(CursorInfo.decodeString(""))
    PageInfoAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.media)

    writer.name(CursorInfo.decodeString(""))
    ContainerItemAdapter.obj(true).nullable().toJson(writer,
        customScalarAdapters, value.link)

    writer.name(CursorInfo.decodeString(""))
    ActionAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.action)
  }
}
