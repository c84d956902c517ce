/*
 * Reads and writes Footer, six required integer fields. fromJson matches each incoming name
 * against FIELD_NAMES by position, indexes 0 to 5 filling first to sixth, in whatever order the
 * JSON lists them. It builds Footer once the reader yields no listed index. toJson writes the six
 * names and values back in fixed order, first to sixth.
 */
package app.graphql.adapters

import app.graphql3.Footer
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object MetricsAdapter : Adapter<Footer> {
  init {
    IdentifiedValueAdapter.key = 5252
  }

  /**
   * Order matters: a name's position here is the index selectName returns and the when branch that
   * stores it. toJson uses the same lookups in the same order.
   */
  private val FIELD_NAMES: List<String> =
      listOf(IdentifiedValueAdapter.decryptString(""), IdentifiedValueAdapter.decryptString(""), IdentifiedValueAdapter.decryptString(""), IdentifiedValueAdapter.decryptString(""), IdentifiedValueAdapter.decryptString(""),
      IdentifiedValueAdapter.decryptString(""))

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Footer {
    var first: Int? = null
    var second: Int? = null
    var third: Int? = null
    var fourth: Int? = null
    var fifth: Int? = null
    var sixth: Int? = null
    // Worked case: names arriving as index 2, then 0, set third and then first. A repeated name
    // overwrites the earlier value, so the last occurrence wins.
    loop@ while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> first = IntAdapter.fromJson(reader, customScalarAdapters)

        1 -> second = IntAdapter.fromJson(reader, customScalarAdapters)

        2 -> third = IntAdapter.fromJson(reader, customScalarAdapters)

        3 -> fourth = IntAdapter.fromJson(reader, customScalarAdapters)

        4 -> fifth = IntAdapter.fromJson(reader, customScalarAdapters)

        5 -> sixth = IntAdapter.fromJson(reader, customScalarAdapters)

        else -> break@loop
      }
    }
    // Arguments are evaluated in order, and each !! throws NullPointerException if its field never
    // arrived. With only indexes 2 and 0 read, construction fails at second.
    return Footer(
      first = first!!,
      second = second!!,
      third = third!!,
      fourth = fourth!!,
      fifth = fifth!!,
      sixth = sixth!!
    )
  }

  /**
   * IntAdapter takes a non-null Int, so each Footer value is written directly without a null
   * check.
   */
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Footer
  ) {
    writer.name(IdentifiedValueAdapter.decryptString(""))
    IntAdapter.toJson(writer, customScalarAdapters, value.first)

    writer.name(IdentifiedValueAdapter.decryptString(""))
    IntAdapter.toJson(writer, customScalarAdapters, value.second)

    writer.name(IdentifiedValueAdapter.decryptString(""))
    IntAdapter.toJson(writer, customScalarAdapters, value.third)

    writer.name(IdentifiedValueAdapter.decryptString(""))
    IntAdapter.toJson(writer, customScalarAdapters, value.fourth)

    writer.name(IdentifiedValueAdapter.decryptString(""))
    IntAdapter.toJson(writer, customScalarAdapters, value.fifth)

    writer.name(IdentifiedValueAdapter.decryptString(""))
    IntAdapter.toJson(writer, customScalarAdapters, value.sixth)
  }
  const val VERSION: Int = 8
}
