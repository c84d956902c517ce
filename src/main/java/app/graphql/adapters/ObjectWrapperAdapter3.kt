/*
 * Wraps a single nullable PairHolder in a JSON object, reading and writing it through PairAdapter
 * wrapped in obj() and nullable(). The key comes from StringTable after init sets scrambleState.
 */
package app.graphql.adapters

import app.graphql3.ObjectWrapper3
import app.graphql3.PairHolder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ObjectWrapperAdapter3 : Adapter<ObjectWrapper3> {
  init {
    StringTable.scrambleState = 5252
  }

  private val FIELD_NAMES = listOf(StringTable.decryptString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ObjectWrapper3 {
    var item:PairHolder? = null
    while(true) {
      when(reader.selectName(FIELD_NAMES)) {
        // obj() opens and closes the nested object around PairAdapter, and nullable() maps JSON
        // null to a null item. A missing key also leaves item null.
        0 -> item = PairAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return ObjectWrapper3(
      item = item
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ObjectWrapper3) {
    writer.name(StringTable.decryptString(""))
    // The key is always written, and a null item comes out as JSON null.
    PairAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.item)
  }
}
