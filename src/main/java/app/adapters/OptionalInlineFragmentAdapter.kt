/*
 * Reads and writes a SectionRef whose section is filled only for certain typenames. fromJson scans
 * for the typename, rewinds the object, and hands it to ItemAdapter3 only when the typename is
 * among five listed types; otherwise section stays null. Writing emits the typename, then
 * ItemAdapter3's fields only when a section exists.
 */
package app.adapters

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

public object OptionalInlineFragmentAdapter : com.apollographql.apollo3.api.Adapter<SectionRef> {
  private val NAMES: List<String> = listOf(StringDecoder.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SectionRef {
    var typename: String? = null
    var section: FragmentData2? = null
    while (reader.selectName(NAMES) == 0) {
      typename = StringAdapter.fromJson(reader, customScalarAdapters)
    }
    // A missing typename throws IllegalStateException, since the type test below cannot run
    // without it.
    check(typename != null) {
      StringDecoder.decodeString("")
    }
    reader.rewind()
    val condition_TreatmentEntity = possibleTypes(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""))
    // The test is true only when typename equals one of the five listed type names. For example, a
    // typename outside the list skips ItemAdapter3 and leaves section null.
    val tmp_TreatmentEntity = if (condition_TreatmentEntity.evaluate(customScalarAdapters.variables(), typename)) {
      ItemAdapter3.fromJson(reader, customScalarAdapters)
    } else null
    if (tmp_TreatmentEntity != null) {
      section = tmp_TreatmentEntity
    }
    return SectionRef(
      typename = typename,
      section = section
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: SectionRef) {
    writer.name(StringDecoder.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    // With no section, only the typename field is written.
    if (value.section != null) {
      ItemAdapter3.toJson(writer, customScalarAdapters, value.section)
    }
  }

  public fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SectionRef,
  ): Unit {
    writer.name(StringDecoder.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    if (value.section != null) {
      ItemAdapter3.toJson(writer, customScalarAdapters, value.section)
    }
  }
}
