/*
 * Maps MetaSection to and from JSON with two optional object fields. thumbnail goes through
 * NamedMetaAdapter and artwork through GameSummaryAdapter. Each adapter is wrapped by nullable, so
 * a JSON null becomes a Kotlin null and is written back as null.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object MetaSectionAdapter : Adapter<MetaSection> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            MetaSection {
      var thumbnail: ListItemRef? = null
      var artwork: ArtworkWrapper4? = null
      while (true) {
        // Index 0 of META_FIELD_NAMES selects thumbnail and index 1 selects artwork, and any other
        // result stops reading. A missing field leaves its value null rather than causing a
        // failure.
        when (reader.selectName(META_FIELD_NAMES)) {
          0 -> thumbnail = NamedMetaAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> artwork = GameSummaryAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return MetaSection(
          thumbnail = thumbnail,
          artwork = artwork
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: MetaSection,
    ) {
      writer.name(CursorInfo.decodeString(""))
      NamedMetaAdapter.obj(true).nullable().toJson(writer,
          customScalarAdapters, value.thumbnail)
      writer.name(CursorInfo.decodeString(""))
      GameSummaryAdapter.obj().nullable().toJson(writer,
          customScalarAdapters, value.artwork)
    }

    /**
     * The order of this list must match the index cases in fromJson, and toJson writes its names
     * in that same order.
     */
    private val META_FIELD_NAMES: List<String> = listOf(CursorInfo.decodeString(""),
        CursorInfo.decodeString(""))
}
