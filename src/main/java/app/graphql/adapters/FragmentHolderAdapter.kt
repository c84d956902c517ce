/*
 * Reads an InfoLeaderboardMain in two passes. One string field is read first, then the reader is
 * rewound and RecordAdapter3 parses the whole object as a RecurringTournament, but only when that
 * string matches the possibleTypes condition. OuterDataAdapter wraps this adapter with obj(true),
 * which buffers the object so that the rewind can replay it. init sets StringTable.scrambleState
 * before FIELD_NAMES is built.
 */
package app.graphql.adapters

import app.graphql3.InfoLeaderboardMain
import app.graphql3.RecurringTournament
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object FragmentHolderAdapter : Adapter<InfoLeaderboardMain> {
  init {
    StringTable.scrambleState = 5252
  }

  private val FIELD_NAMES = listOf(StringTable.decryptString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InfoLeaderboardMain {
    var typename:String? = null
    var entity:RecurringTournament? = null
    while(true) {
      when(reader.selectName(FIELD_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing string field throws IllegalStateException. When the condition fails, the
    // tournament stays null and the result is still returned.
    val string:String = typename ?: throw IllegalStateException(StringTable.decryptString(""))
    reader.rewind()
    if (possibleTypes(StringTable.decryptString("")).evaluate(customScalarAdapters.variables(), typename)) {
      entity = RecordAdapter3.fromJson(reader, customScalarAdapters)
    }
    return InfoLeaderboardMain(
      typename = string,
      tournament = entity
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InfoLeaderboardMain) {
    writer.name(StringTable.decryptString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    // The tournament's fields are appended into the same object after the string. A null
    // tournament adds nothing.
    value.tournament?.let { RecordAdapter3.toJson(writer, customScalarAdapters, it) }
  }
}
