/*
 * Converts a BranchA to and from a JSON object with three required fields: one string and two
 * integers.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object ValueTripleAdapter : Adapter<BranchA> {
  const val bufferSize: Int = 8
  /**
   * Order matters: selectName index 0 feeds label, 1 feeds the first Int and 2 feeds the second,
   * and toJson writes them in that same order.
   */
  private val fieldNames = listOf<String>(g5_2.Otc(""), g5_2.Otc(""), g5_2.Otc(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BranchA {
    var label: kotlin.String? = null
    // currentState ends up in BranchA.first and currentPosition in BranchA.second.
    var currentState: kotlin.Int? = null
    var currentPosition: kotlin.Int? = null
    while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> label = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> currentState = IntAdapter.fromJson(reader, customScalarAdapters)
        2 -> currentPosition = IntAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Each !! throws NullPointerException if its field was missing. For example, an object with
    // only indices 0 and 1 fails on second.
    return BranchA(
      label = label!!,
      first = currentState!!,
      second = currentPosition!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: BranchA) {
    writer.name(g5_2.Otc(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.label)
    writer.name(g5_2.Otc(""))
    IntAdapter.toJson(writer, customScalarAdapters, value.first)
    writer.name(g5_2.Otc(""))
    IntAdapter.toJson(writer, customScalarAdapters, value.second)
  }
}
