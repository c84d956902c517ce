/*
 * Builds an Item2 in two stages. First it reads one string field. Then it rewinds the reader so
 * that StringValueAdapter4 and LabelAdapter can each re-read the same object, but only when that
 * string passes their possibleTypes check. toJson writes the string and then lets any holder that
 * is present append its fields to the same object. The reader passed in must support rewind, and
 * init sets StringTable.scrambleState before FIELD_NAMES is built.
 */
package app.graphql.adapters

import app.graphql3.Item2
import app.graphql3.LabelHolder
import app.graphql3.StringHolder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object ConditionalPairAdapter2 : Adapter<Item2> {
  init {
    StringTable.scrambleState = 5252
  }

  private val FIELD_NAMES = listOf(StringTable.decryptString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Item2 {
    var name:String? = null
    var text:StringHolder? = null
    var label:LabelHolder? = null
    while(true) {
      when(reader.selectName(FIELD_NAMES)) {
        0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing string field fails here with IllegalStateException, before any holder is parsed.
    val nonNullName = name ?: throw IllegalStateException(StringTable.decryptString(""))
    // The loop above has already consumed the fields, so the reader has to return to the start of
    // the object before the holder adapter can read them again.
    reader.rewind()
    if (possibleTypes(StringTable.decryptString("")).evaluate(customScalarAdapters.variables(), name)) {
      text = StringValueAdapter4.fromJson(reader, customScalarAdapters)
    }
    // The reader is rewound again because the first holder adapter may have read to the end. If
    // both checks pass, both holders are built from the same fields.
    reader.rewind()
    if (possibleTypes(StringTable.decryptString("")).evaluate(customScalarAdapters.variables(), name)) {
      label = LabelAdapter.fromJson(reader, customScalarAdapters)
    }
    return Item2(
      name = nonNullName,
      stringHolder = text,
      labelHolder = label
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Item2) {
    writer.name(StringTable.decryptString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    // A null holder writes nothing, and the object then carries only the string field.
    value.stringHolder?.let { StringValueAdapter4.toJson(writer, customScalarAdapters, it) }
    value.labelHolder?.let { LabelAdapter.toJson(writer, customScalarAdapters, it) }
  }
}
