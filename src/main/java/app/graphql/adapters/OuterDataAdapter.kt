/*
 * Reads the InfoQueryDataMain object, whose one nullable leaderboard field is delegated to
 * FragmentHolderAdapter. That adapter is wrapped in obj(true), so the nested object is buffered
 * and its rewind can replay it. A public flowState field gates an extra block inside the read
 * loop. The init block runs before flowState and FIELD_NAMES are initialised, because initializers
 * run in textual order.
 */
package app.graphql.adapters

import app.graphql3.InfoLeaderboardMain
import app.graphql3.InfoQueryDataMain
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object OuterDataAdapter : Adapter<InfoQueryDataMain> {
  init {
    StringTable.scrambleState = 5252
  }

  @JvmField
  var flowState: Int = 8769

  private val FIELD_NAMES = listOf(StringTable.decryptString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InfoQueryDataMain {
    var leaderboard:InfoLeaderboardMain? = null
    while(true) {
      when(reader.selectName(FIELD_NAMES)) {
        // A JSON null or a missing key leaves leaderboard null.
        0 -> leaderboard = FragmentHolderAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
      // Guard loop, only entered once flowState no longer holds its initial value
      if ((flowState xor 0x2241) != 0) {
        while (true) {
          val current = flowState
          val shifted = current + 26
          if (shifted == 14) {
            flowState = current * 1944
          } else if (shifted != 163) {
            continue
          }
          while (true) {
            flowState = flowState % 90 * 45
          }
        }
      }
    }
    return InfoQueryDataMain(
      leaderboard = leaderboard
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InfoQueryDataMain) {
    writer.name(StringTable.decryptString(""))
    // Writing uses the same obj(true) and nullable() wrapping as reading, so a null leaderboard
    // becomes JSON null.
    FragmentHolderAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.leaderboard)
  }
}
