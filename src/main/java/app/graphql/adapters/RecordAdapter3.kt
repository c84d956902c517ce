/*
 * Maps a JSON object with three fields to RecurringTournament and back: a required string name, an
 * optional integer and an optional nested object read by RawBodyAdapter. The first response name
 * is fetched from StringPool before being decrypted, while the others are decrypted directly.
 * fromJson accepts the fields in whatever order they arrive, and toJson writes them in
 * RESPONSE_NAMES order.
 */
package app.graphql.adapters

import app.graphql3.InfoOwnerMain
import app.graphql3.RecurringTournament
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import unnamed.StringPool

object RecordAdapter3: Adapter<RecurringTournament> {
  init {
    StringTable.seed = 5252
  }

  /**
   * The list positions must match the when branches below: index 0 feeds the name, 1 the integer
   * and 2 the nested object. Reordering the list without the branches would send values to the
   * wrong adapter.
   */
  private val RESPONSE_NAMES = listOf(
    StringTable.decryptString(StringPool.getString(19347)),
    StringTable.decryptString(""),
    StringTable.decryptString(""),
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecurringTournament {
    var _name: String? = null
    var _totalPlayerEntries: Int? = null
    var _recurringState: InfoOwnerMain? = null

    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> _totalPlayerEntries = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        2 -> _recurringState = RawBodyAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    return RecurringTournament(
      name = _name!!,
      totalPlayerEntries = _totalPlayerEntries,
      recurringState = _recurringState
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecurringTournament) {
    writer.name(StringTable.decryptString(StringPool.getString(19347)))
    StringAdapter.toJson(writer, customScalarAdapters, value.name)

    writer.name(StringTable.decryptString(""))
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalPlayerEntries)

    writer.name(StringTable.decryptString(""))
    RawBodyAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.recurringState)
  }
}
