/*
 * Builds an EntriesEntry by reading one string field, rewinding, and then letting ListDataAdapter
 * parse the same object as FragmentData, but only when the string passes the possibleTypes
 * condition. toJson writes the string and then hands any FragmentData to
 * ListDataAdapter.writeValue in the same object. The reader must support rewind for the second
 * pass.
 */
package app.graphql.adapters

import app.adapters.FragmentData
import app.adapters.ListDataAdapter
import app.graphql3.EntriesEntry
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object NamedFragmentAdapter : Adapter<EntriesEntry> {
  init {
    StringTable.scrambleState = 5252
  }

  private val FIELD_NAMES = listOf(StringTable.decryptString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EntriesEntry {
    var name:String? = null
    var data:FragmentData? = null
    while(true) {
      when(reader.selectName(FIELD_NAMES)) {
        0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing string field throws IllegalStateException. When the condition fails, data stays
    // null and the entry is still returned.
    val nonNullName = name ?: throw IllegalStateException(StringTable.decryptString(""))
    reader.rewind()
    if (possibleTypes(StringTable.decryptString("")).evaluate(customScalarAdapters.variables(), name)) {
      data = ListDataAdapter.fromJson(reader, customScalarAdapters)
    }
    return EntriesEntry(nonNullName, data)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EntriesEntry) {
    writer.name(StringTable.decryptString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    // When data is null, nothing follows the string.
    value.data?.let { ListDataAdapter.writeValue(writer, customScalarAdapters, it) }
  }
}
