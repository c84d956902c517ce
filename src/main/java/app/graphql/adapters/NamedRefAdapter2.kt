/*
 * Reads and writes FragmentModel: a required name string and an optional ref object. The ref is
 * handled by ConditionalFragmentAdapter4 wrapped in obj(true).nullable(), so the nested object is
 * buffered and may be JSON null. The name field's key comes from decryptString applied to
 * StringTable.stringAt(19347).
 */
package app.graphql.adapters

import app.graphql3.FragmentModel
import app.graphql3.RefTarget
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import unnamed.StringTable

public object NamedRefAdapter2 : Adapter<FragmentModel> {
  init {
    IdentifiedValueAdapter.key = 5252
  }

  /**
   * Index 0 is the name field and index 1 the ref field; both the fromJson branches and the toJson
   * writes depend on this order.
   */
  private val FIELD_NAMES: List<String> = listOf(IdentifiedValueAdapter.decryptString(StringTable.stringAt(19347)), IdentifiedValueAdapter.decryptString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FragmentModel {
    var name: String? = null
    var ref: RefTarget? = null
    loop@ while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)

        1 -> {
          ref = ConditionalFragmentAdapter4.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
        }
        else -> break@loop
      }
    }
    // name!! throws NullPointerException if the name field was never read, whereas a missing ref
    // just leaves ref null.
    return FragmentModel(
      name = name!!,
      ref = ref
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FragmentModel
  ) {
    // Uses the same lookup as FIELD_NAMES index 0, so the written key matches the one fromJson
    // selects.
    writer.name(IdentifiedValueAdapter.decryptString(StringTable.stringAt(19347)))
    StringAdapter.toJson(writer, customScalarAdapters, value.name)

    writer.name(IdentifiedValueAdapter.decryptString(""))
    ConditionalFragmentAdapter4.obj(true).nullable().toJson(writer,
        customScalarAdapters, value.ref)
  }
  const val VERSION: Int = 8
}
