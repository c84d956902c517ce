/*
 * Reads and writes a TitleBlock whose only field is a nullable LinkCard, passing the nested object
 * to PairAdapter.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object NullableEntityAdapter : Adapter<TitleBlock> {
  private val selectionNames = listOf<String>(StringDecoder.decodeString(""))
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TitleBlock {
    var pair: LinkCard? = null

    select@while (true) {
      when (reader.selectName(selectionNames)) {
        // With nullable(), a JSON null comes back as a Kotlin null. A missing field also leaves
        // pair null, so the field is not required.
        0 -> pair = PairAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break@select
      }
    }

    return TitleBlock(pair = pair)
  }

  /**
   * The field name is always written, so a null pair is written as an explicit JSON null instead
   * of being left out.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TitleBlock) {
    writer.name(StringDecoder.decodeString(""))
    PairAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.pair)
  }
}
