/*
 * Maps a Fragment2 to and from a JSON object holding a required name and a nullable optionalBranch
 * object. RESPONSE_NAMES lists the keys in index order for reading, and writeValue writes the same
 * keys in the same order. The name key comes from StringTable.stringAt(19347) passed through
 * decryptString in both places, so the two stay in step only while both use that same entry.
 */
package app.graphql.adapters

import app.graphql3.Fragment2
import app.graphql3.OptionalBranchData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import unnamed.StringTable

class NamedItemAdapter private constructor() : Adapter<Fragment2> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Fragment2 {
    var name: String? = null
    var optionalBranch: OptionalBranchData? = null

    while (true) {
      // Index 0 fills name and index 1 fills optionalBranch; any other result ends the loop.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        // obj(true) buffers the nested object before OptionalBranchAdapter reads it, and
        // nullable() turns a JSON null into a null field.
        1 -> optionalBranch = OptionalBranchAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // An absent name makes name!! throw NullPointerException; optionalBranch may be absent.
    return Fragment2(
      name = name!!,
      optionalBranch = optionalBranch
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Fragment2) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Fragment2) {
    // This key has to equal the first entry of RESPONSE_NAMES, or written output would not be
    // matched when read back.
    writer.name(IdentifiedValueAdapter.decryptString(StringTable.stringAt(19347)))
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name(IdentifiedValueAdapter.decryptString(""))
    OptionalBranchAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.optionalBranch)
  }

  companion object {
    /**
     * Runs before instance and RESPONSE_NAMES are built, so decryptString is first called after
     * scrambleState is set.
     */
    init {
      IdentifiedValueAdapter.scrambleState = 5252
    }
    val instance = NamedItemAdapter()
    private val RESPONSE_NAMES = listOf(IdentifiedValueAdapter.decryptString(StringTable.stringAt(19347)), IdentifiedValueAdapter.decryptString(""))
	const val defaultCapacity = 8
  }
}
