/*
 * Maps a JSON object with one optional nested field to PlayerEntryData and back, delegating the
 * nested object to ResultItemAdapter.
 */
package app.graphql.adapters

import app.graphql3.PlayerEntryConnection
import app.graphql3.PlayerEntryData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ResultDataAdapter: Adapter<PlayerEntryData> {
  init {
    StringTable.seed = 5252
  }

  private val RESPONSE_NAMES = listOf(
    StringTable.decryptString(""),
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlayerEntryData {
    var _connection: PlayerEntryConnection? = null

    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // ResultItemAdapter calls reader.rewind() after reading the type name, so it needs a
        // buffered reader. obj(true) supplies one, and a plain obj() here would make that rewind
        // fail.
        0 -> _connection = ResultItemAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // An absent or null nested field leaves connection null.
    return PlayerEntryData(
      connection = _connection
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlayerEntryData) {
    writer.name(StringTable.decryptString(""))
    ResultItemAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.connection)
  }
}
