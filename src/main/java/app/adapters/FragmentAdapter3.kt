/*
 * Converts a GameEntityId between JSON and its Kotlin form from two optional string fields of the
 * current object, the game id and the unified entity id. Both may be absent or null, so fromJson
 * yields nulls instead of failing on missing data; toJson writes the game id first.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Reads and writes the page tracking fragment (GameEntityId) of the same object. */
object FragmentAdapter3 : Adapter<GameEntityId> {
  /**
   * Index 0 is the game id and index 1 the unified entity id, matching the branches in fromJson.
   */
  private val RESPONSE_NAMES: List<String> = listOf(CursorInfo.decodeString(""),
      CursorInfo.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GameEntityId {
    var gameId: String? = null
    var gameUnifiedEntityId: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> gameId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> gameUnifiedEntityId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GameEntityId(gameId, gameUnifiedEntityId)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GameEntityId,
  ) {
    writer.name(CursorInfo.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.gameId)
    writer.name(CursorInfo.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.gameUnifiedEntityId)
  }
}
