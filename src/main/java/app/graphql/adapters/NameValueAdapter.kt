/*
 * Converts a FragmentDataThree to and from a JSON object that has a string field and a nullable
 * nested item. The item is handed to AlertFragmentAdapter wrapped in obj(true), which buffers that
 * nested object first. flowState is a public mutable field that gates an extra block after the
 * item is read. The init block runs after flowState is set and before FIELD_NAMES is built.
 */
package app.graphql.adapters

import app.graphql3.FragmentDataThree
import app.graphql3.SectionItemAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object NameValueAdapter : Adapter<FragmentDataThree> {
  @JvmField
  var flowState: Int = 7861

  init {
    StringTable.scrambleState = 5252
  }

  /**
   * Index 0 of this list maps to name and index 1 maps to item in the when below.
   */
  private val FIELD_NAMES = listOf(StringTable.decryptString(""), StringTable.decryptString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FragmentDataThree {
    var name:String? = null
    var item:SectionItemAdapter? = null
    while(true) {
      when(reader.selectName(FIELD_NAMES)) {
        0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        // nullable() turns a JSON null into a null item without calling the inner adapter.
        1 -> {item = AlertFragmentAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // Guard loop, only entered once flowState no longer holds its initial value
          if ((flowState xor 0x1eb5) != 0) {
            while (true) {
              val shifted = flowState + 39
              if (shifted != 43) {
                if (shifted != 220) continue
                while (true) {
                  flowState %= 91
                }
              }
              while (true) {
                flowState = (flowState shr 97) * 7 shr 15
              }
            }
          }
        }
        else -> break
      }
    }
    // name!! throws NullPointerException when the string field never appeared.
    return FragmentDataThree(
      name = name!!,
      item = item
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FragmentDataThree) {
    writer.name(StringTable.decryptString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name(StringTable.decryptString(""))
    // A null item is written as JSON null under its key.
    AlertFragmentAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.item)
  }
}
