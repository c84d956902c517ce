/*
 * Converts an ItemData5 between JSON and its Kotlin form from five fields of the current object:
 * integer position and rank, a Long score, a required player id and an optional player name.
 * fromJson accepts them in any order and builds the entry only once the loop ends; toJson writes
 * them back in the order of the names list.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.LongAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Reads and writes one entry of a leaderboard entries page ([ItemData5]). */
object InputAdapter41 : Adapter<ItemData5> {
  /**
   * Positions 0 to 4 map to position, rank, score, playerId and playerName, matching both the when
   * in fromJson and the writes in toJson.
   */
  private val RESPONSE_NAMES: List<String> = listOf(CursorInfo.decodeString(""),
      CursorInfo.decodeString(""), CursorInfo.decodeString(""), CursorInfo.decodeString(""),
      CursorInfo.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ItemData5 {
    var position: Int? = null
    var rank: Int? = null
    // The score is a Long read with LongAdapter, so values beyond the Int range still fit.
    var score: Long? = null
    var playerId: String? = null
    var playerName: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> position = IntAdapter.fromJson(reader, customScalarAdapters)
        1 -> rank = IntAdapter.fromJson(reader, customScalarAdapters)
        2 -> score = LongAdapter.fromJson(reader, customScalarAdapters)
        3 -> playerId = StringAdapter.fromJson(reader, customScalarAdapters)
        4 -> playerName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing position, rank, score or player id throws NullPointerException; only playerName
    // may be absent.
    return ItemData5(position!!, rank!!, score!!, playerId!!, playerName)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: ItemData5) {
    writer.name(CursorInfo.decodeString(""))
    IntAdapter.toJson(writer, customScalarAdapters, value.position)
    writer.name(CursorInfo.decodeString(""))
    IntAdapter.toJson(writer, customScalarAdapters, value.rank)
    writer.name(CursorInfo.decodeString(""))
    LongAdapter.toJson(writer, customScalarAdapters, value.score)
    writer.name(CursorInfo.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.playerId)
    writer.name(CursorInfo.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.playerName)
  }
}
