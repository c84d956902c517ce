/*
 * Converts a FragmentA3 to and from a JSON object holding a required string and a nullable nested
 * object read by PairItemAdapter. fromJson fills the two locals by their index in fieldNames, and
 * writeValue writes the two keys back in that same order.
 */
package app.graphql.adapters

import app.graphql3.FragmentA3
import app.graphql3.ObjectValue2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

class StringWithObjectAdapter private constructor() : Adapter<FragmentA3> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FragmentA3 {
    var value: String? = null
    var objectValue: ObjectValue2? = null

    while (true) {
      // Index 0 reads the string, index 1 reads the object, and any other result stops the loop.
      when (reader.selectName(fieldNames)) {
        0 -> value = StringAdapter.fromJson(reader, customScalarAdapters)
        // PairItemAdapter is wrapped with obj() and not obj(true), so the nested object is read
        // without buffering; nullable() allows JSON null.
        1 -> objectValue = PairItemAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // value!! throws NullPointerException if the string key was never read; objectValue may stay
    // null.
    return FragmentA3(
        value = value!!,
        objectValue = objectValue
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FragmentA3) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FragmentA3) {
    writer.name(IdentifiedValueAdapter.decryptString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.value)
    writer.name(IdentifiedValueAdapter.decryptString(""))
    // A null objectValue is written as JSON null under its key.
    PairItemAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.objectValue)

  }

  companion object {
    init {
      IdentifiedValueAdapter.scrambleState = 5252
    }
    val instance = StringWithObjectAdapter()
    private val fieldNames = listOf(
      IdentifiedValueAdapter.decryptString(""),
      IdentifiedValueAdapter.decryptString(""),
    )
	const val defaultCapacity = 8
  }
}
