/*
 * Converts a CardData2 from three optional fields, header, footer and badge, each nested object
 * handed to its own adapter and left null when absent or JSON null. Header and footer use buffered
 * object wrappers, which give ResultAdapter4 and NamedDetailsAdapter a reader they can rewind; the
 * badge uses a plain one. toJson writes the three fields in the order of the names list.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Fragment adapter for [CardData2]: read from the entity object itself (the caller rewinds to it).
 */
object FooterAdapter : Adapter<CardData2> {
  /**
   * The order here, header then footer then badge, must match the when branches in fromJson and
   * the write order in toJson.
   */
  private val RESPONSE_NAMES: List<String> = listOf(CursorInfo.decodeString(""),
      CursorInfo.decodeString(""), CursorInfo.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CardData2 {
    var header: CardHeader? = null
    var footer: TypedAction? = null
    var badge: ArtworkWrapper3? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> header = ResultAdapter4.obj(true).nullable().fromJson(reader, customScalarAdapters)
        1 -> footer = NamedDetailsAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        2 -> badge = WrapperAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return CardData2(header, footer, badge)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CardData2,
  ) {
    writer.name(CursorInfo.decodeString(""))
    ResultAdapter4.obj(true).nullable().toJson(writer, customScalarAdapters, value.header)
    writer.name(CursorInfo.decodeString(""))
    NamedDetailsAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.footer)
    writer.name(CursorInfo.decodeString(""))
    WrapperAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.badge)
  }
}
