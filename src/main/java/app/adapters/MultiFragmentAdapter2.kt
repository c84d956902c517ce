/*
 * Converts PinotSectionTreatments to and from JSON, where one object may match up to three inline
 * fragments. fromJson reads the type name. Then, for each fragment, it rewinds the reader and
 * checks whether the type name meets that fragment's condition; if so, it parses the whole object
 * with StringValueAdapter2, ItemAdapter2 or NameAdapter. Fragments that don't match stay null.
 * toJson writes the type name, followed by the fields of every non-null fragment, into the same
 * object in that fixed order.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

internal object MultiFragmentAdapter2 : Adapter<PinotSectionTreatments> {
  const val bufferSize: Int = 8
  private val fieldNames = listOf<String>(g5_2.Otc(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PinotSectionTreatments {
    val variables = customScalarAdapters.variables()
    var typeName: String? = null
    while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> typeName = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing type name throws IllegalStateException, since no fragment can be chosen without
    // it.
    checkNotNull(typeName) {
      g5_2.Otc("")
    }
    // Each rewind returns the reader to the object's start; without it, the next adapter would
    // begin where the previous one stopped.
    reader.rewind()
    val pinotStandardSectionTreatment =
        if (possibleTypes(g5_2.Otc("")).evaluate(variables, typeName)) {
          StringValueAdapter2.fromJson(reader, customScalarAdapters)
        } else {
          null
        }
    reader.rewind()
    val pinotMultiHeadlineSectionTreatment =
        if (possibleTypes(g5_2.Otc("")).evaluate(variables, typeName)) {
          ItemAdapter2.fromJson(reader, customScalarAdapters)
        } else {
          null
        }
    reader.rewind()
    // For example, if the type name meets only this third condition, the two results above are
    // null and only NameAdapter parses the object.
    val pinotBillboardSectionTreatment =
        if (possibleTypes(g5_2.Otc("")).evaluate(variables, typeName)) {
          NameAdapter.fromJson(reader, customScalarAdapters)
        } else {
          null
        }
    return PinotSectionTreatments(typeName, pinotStandardSectionTreatment,
        pinotMultiHeadlineSectionTreatment, pinotBillboardSectionTreatment)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: PinotSectionTreatments) {
    writer.name(g5_2.Otc(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // inline fragment
    if (value.pinotStandardSectionTreatment != null) {
      StringValueAdapter2.toJson(writer, customScalarAdapters, value.pinotStandardSectionTreatment)
    }

    // inline fragment
    if (value.pinotMultiHeadlineSectionTreatment != null) {
      ItemAdapter2.toJson(writer, customScalarAdapters,
          value.pinotMultiHeadlineSectionTreatment)
    }

    // inline fragment
    if (value.pinotBillboardSectionTreatment != null) {
      NameAdapter.toJson(writer, customScalarAdapters, value.pinotBillboardSectionTreatment)
    }
  }
}
