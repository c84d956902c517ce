/*
 * Reads and writes FragmentDataOne, whose one optional field holds a NullableName object handled
 * by NullableNameAdapter4. The field is wrapped with obj() without buffering, so the nested object
 * is read straight from the stream, and nullable() turns JSON null into a null name. init sets the
 * shared StringTable.key before RESPONSE_NAMES is built.
 */
package app.graphql.adapters

import app.graphql3.FragmentDataOne
import app.graphql3.NullableName
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object OptionalRefAdapter : Adapter<FragmentDataOne> {
  init {
    StringTable.key = 5252
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    StringTable.decode("")
  )

  public const val SLOT_COUNT: Int = 8

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FragmentDataOne {
    var name: NullableName? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> name = NullableNameAdapter4.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing field gives a null name; no field is required.
    return FragmentDataOne(
      name = name
      )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FragmentDataOne
  ) {
    writer.name(StringTable.decode(""))
    // toJson writes only this field and leaves opening and closing the surrounding object to the
    // caller.
    NullableNameAdapter4.obj().nullable().toJson(writer, customScalarAdapters, value.name)
  }
}
