/*
 * Maps a LoginData to and from a JSON object with four fields: one required string and three
 * nullable child objects. Reading fills whichever fields selectName matches, in any order, and
 * builds LoginData once no listed field follows. Writing always emits all four names in a fixed
 * order, with JSON null for absent children. Each child goes through an obj().nullable() wrapper
 * that opens and closes the child object around its adapter.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import unnamed.StringTable

object MultiFieldObjectAdapter : Adapter<app.graphql3.LoginData> {
  const val BUFFER_SIZE = 8
  init {
    IdentifiedValueAdapter.scrambleState = 5252
  }
  /**
   * Index order here fixes the when branches below: 0 is name, 1 first, 2 optional, 3 numbers; two
   * of the names come through StringTable.lookup before decryption.
   */
  private val FIELD_NAMES: List<String> = listOf(
    IdentifiedValueAdapter.decryptString(StringTable.lookup(19345)),
    IdentifiedValueAdapter.decryptString(""),
    IdentifiedValueAdapter.decryptString(""),
    IdentifiedValueAdapter.decryptString(StringTable.lookup(19346))
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      app.graphql3.LoginData {
    var name: String? = null
    var first: app.graphql3.FirstChild? = null
    var optional: app.graphql3.OptionalFieldsValue? = null
    var numbers: app.graphql3.NumbersHolder? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // A repeated field overwrites the earlier value.
        0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        // nullable() turns JSON null into a null first, and obj() handles the child object's
        // braces so StringIntAdapter reads only its fields.
        1 -> first =
            StringIntAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        2 -> optional =
            OptionalFieldsAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        3 -> numbers =
            IntPairStringAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // name!! throws NullPointerException when the string field never appeared; the children may
    // stay null.
    return app.graphql3.LoginData(
      name = name!!,
      first = first,
      optional = optional,
      numbers = numbers
    )
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: app.graphql3.LoginData,
  ) {
    writer.name(IdentifiedValueAdapter.decryptString(StringTable.lookup(19345)))
    StringAdapter.toJson(writer, customScalarAdapters, value.name)

    // Nullable children are still written under their name, as JSON null when absent, so the
    // output always has four fields.
    writer.name(IdentifiedValueAdapter.decryptString(""))
    StringIntAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.first)

    writer.name(IdentifiedValueAdapter.decryptString(""))
    OptionalFieldsAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.optional)

    writer.name(IdentifiedValueAdapter.decryptString(StringTable.lookup(19346)))
    IntPairStringAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.numbers)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: app.graphql3.LoginData,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }
}
