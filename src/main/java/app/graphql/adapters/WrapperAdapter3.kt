/*
 * Converts LeaderboardData, a JSON object holding one optional leaderboard object that is read and
 * written through ConditionalItemAdapter. A missing or null leaderboard leaves the field null
 * instead of failing the read.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.graphql3.ConditionalItem
import app.graphql3.LeaderboardData

object WrapperAdapter3 : Adapter<LeaderboardData> {
  init {
    // Set before the field names below are decoded.
    IdentifiedValueAdapter.key = 5252
  }

  private val RESPONSE_NAMES = listOf(
    IdentifiedValueAdapter.decryptString(""),
  )

  const val FIELD_COUNT: Int = 8

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      LeaderboardData {
    var leaderboard: ConditionalItem? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) reads the whole nested object into memory before handing it to
        // ConditionalItemAdapter, and nullable() maps a JSON null to null.
        0 -> leaderboard = ConditionalItemAdapter.obj(
            true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return LeaderboardData(
      leaderboard = leaderboard
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: LeaderboardData,
  ) {
    // The leaderboard name is always written, with a JSON null when the value is null.
    writer.name(IdentifiedValueAdapter.decryptString(""))
    ConditionalItemAdapter.obj(
          true).nullable().toJson(writer, customScalarAdapters, value.leaderboard)
  }
}
