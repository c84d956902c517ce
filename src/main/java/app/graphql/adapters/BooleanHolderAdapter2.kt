/*
 * Converts a BooleanHolder to and from a JSON object that has one nullable boolean field. fromJson
 * and toJson both take the key from StringTable, after the init block has set scrambleState.
 */
package app.graphql.adapters

import app.graphql3.BooleanHolder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object BooleanHolderAdapter2 : Adapter<BooleanHolder> {
  init {
    StringTable.scrambleState = 5252
  }

  private val FIELD_NAMES = listOf(StringTable.decryptString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BooleanHolder {
    var flag:Boolean? = null
    while(true) {
      // selectName returns 0 for the one listed key, and any other result ends the loop, so a
      // missing key leaves flag null instead of failing.
      when(reader.selectName(FIELD_NAMES)) {
        0 -> flag = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return BooleanHolder(
      flag = flag
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BooleanHolder) {
    // The key is always written, and a null flag comes out as JSON null through
    // NullableBooleanAdapter.
    writer.name(StringTable.decryptString(""))
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.flag)
  }
}
