/*
 * Converts a ConditionalType to and from JSON: one string field gives name, and three optional
 * parts are each parsed only when that name satisfies their own possibleTypes condition. Reading
 * scans for the name, then rewinds before each of the three checks so every part adapter starts
 * from the object's first field. Because each check is independent, any mix of first, second and
 * third can be null. Writing emits the name pair and then lets each non-null part append its pairs
 * to the same open object, in first, second, third order.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object ConditionalTypeAdapter : Adapter<app.graphql3.ConditionalType> {
  const val BUFFER_SIZE = 8
  init {
    IdentifiedValueAdapter.scrambleState = 5252
  }
  private val FIELD_NAMES: List<String> = listOf(IdentifiedValueAdapter.decryptString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      app.graphql3.ConditionalType {
    var name: String? = null
    var first: app.graphql3.ConditionalTypeFirst? = null
    var second: app.graphql3.ConditionalTypeSecond? = null
    var third: app.graphql3.ConditionalTypeThird? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Without a name no condition can be tested, so parsing stops with IllegalStateException.
    if (name == null) {
      throw IllegalStateException(IdentifiedValueAdapter.decryptString("").toString())
    }

    // Each part needs its own rewind, since the previous adapter leaves the reader wherever it
    // finished.
    reader.rewind()
    // evaluate tests name against the listed possible types; on a false result first stays null
    // and the next check still runs.
    if (possibleTypes(IdentifiedValueAdapter.decryptString("")).evaluate(
            customScalarAdapters.variables(), name)) {
      first = IdentifiedValueAdapter.fromJson(reader, customScalarAdapters)
    }

    reader.rewind()
    if (possibleTypes(IdentifiedValueAdapter.decryptString("")).evaluate(
            customScalarAdapters.variables(), name)) {
      second = RequiredTextRecordAdapter.fromJson(reader, customScalarAdapters)
    }

    reader.rewind()
    if (possibleTypes(IdentifiedValueAdapter.decryptString("")).evaluate(
            customScalarAdapters.variables(), name)) {
      third = StringValueAdapter.fromJson(reader, customScalarAdapters)
    }

    return app.graphql3.ConditionalType(
      name = name!!,
      first = first,
      second = second,
      third = third
    )
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: app.graphql3.ConditionalType,
  ) {
    // Name goes first and the parts follow as plain pairs with no object wrapper, so the caller's
    // open object receives them all.
    writer.name(IdentifiedValueAdapter.decryptString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    if (value.first != null) {
      IdentifiedValueAdapter.toJson(writer, customScalarAdapters, value.first)
    }
    if (value.second != null) {
      RequiredTextRecordAdapter.writeValue(writer, customScalarAdapters, value.second)
    }
    if (value.third != null) {
      StringValueAdapter.toJson(writer, customScalarAdapters, value.third)
    }
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: app.graphql3.ConditionalType,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }
}
