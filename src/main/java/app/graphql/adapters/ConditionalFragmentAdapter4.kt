/*
 * Reads and writes a RefTarget: a required string field, then an optional fragment that
 * MetricsAdapter parses from the same JSON object when the string satisfies the possible-types
 * condition. On write, the fragment's fields follow the string directly, with no name of their
 * own.
 */
package app.graphql.adapters

import app.adapters.FourFieldFragmentData
import app.adapters.MetricsAdapter
import app.graphql3.RefTarget
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

public object ConditionalFragmentAdapter4 : Adapter<RefTarget> {
  /**
   * Runs before FIELD_NAMES because Kotlin runs init blocks and property initializers in source
   * order, so decryptionKey is already set when those decryptString calls run.
   */
  init {
    decryptionKey = 5252
  }

  private val FIELD_NAMES = listOf(decryptString(""))
  const val SIZE = 8

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      RefTarget {
    var name: String? = null
    var fragment: FourFieldFragmentData? = null

    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    check(name != null) { decryptString("") }

    // Rewinding lets MetricsAdapter read the object's fields again from the start. If the
    // condition fails, the fragment stays null.
    reader.rewind()
    if (possibleTypes(decryptString("")).evaluate(customScalarAdapters.variables(), name)) {
      fragment = MetricsAdapter.fromJson(reader, customScalarAdapters)
    }

    return RefTarget(
      name = name,
      fragment = fragment,
    )
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RefTarget,
  ) {
    writer.name(decryptString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.name)

    value.fragment?.let {
      MetricsAdapter.toJson(writer, customScalarAdapters, it)
    }
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RefTarget,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }
}
