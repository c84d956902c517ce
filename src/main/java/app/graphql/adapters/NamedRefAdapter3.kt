/*
 * Converts an InfoEntryList to and from a JSON object with a required name and a nullable
 * conditional object. The read loop fills locals by their index in fieldNames, and the write side
 * emits the same two keys in that order. The name key is built from StringTable.stringAt(19347)
 * through decryptString for both reading and writing, so both sides must keep using the same
 * entry.
 */
package app.graphql.adapters

import app.graphql3.ConditionalData
import app.graphql3.InfoEntryList
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import unnamed.StringTable

class NamedRefAdapter3 private constructor() : Adapter<InfoEntryList> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InfoEntryList {
    var name: String? = null
    var conditional: ConditionalData? = null

    while (true) {
      when (reader.selectName(fieldNames)) {
        // Index 0 reads name, index 1 reads conditional, and any other result leaves the loop.
        0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        // The nested object is buffered by obj(true) before ConditionalFragmentAdapter8 reads it;
        // a JSON null yields a null conditional through nullable().
        1 -> conditional = ConditionalFragmentAdapter8.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // name!! throws NullPointerException when the key was never seen, while conditional is allowed
    // to stay null.
    return InfoEntryList(
      name = name!!,
      conditional = conditional
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InfoEntryList) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InfoEntryList) {
    writer.name(IdentifiedValueAdapter.decryptString(StringTable.stringAt(19347)))
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name(IdentifiedValueAdapter.decryptString(""))
    // The same obj(true).nullable() chain as on reading, so a null conditional is written as JSON
    // null.
    ConditionalFragmentAdapter8.obj(true).nullable().toJson(writer, customScalarAdapters, value.conditional)

  }

  companion object {
    init {
      IdentifiedValueAdapter.scrambleState = 5252
    }
    val instance = NamedRefAdapter3()
    private val fieldNames = listOf(
      IdentifiedValueAdapter.decryptString(StringTable.stringAt(19347)),
      IdentifiedValueAdapter.decryptString(""),
    )
	const val defaultCapacity = 8
  }
}
