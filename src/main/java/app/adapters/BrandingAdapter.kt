/*
 * Converts a Branding between JSON and its Kotlin form through its only field, the logo, which
 * NullableStringPairAdapter3 reads and writes inside an unbuffered nullable object wrapper. An
 * absent or JSON null logo gives a Branding with a null logo, and toJson writes the field name and
 * then the value.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/** Reads and writes a [Branding]: its logo through NullableStringPairAdapter3. */
object BrandingAdapter : Adapter<Branding> {
  private val RESPONSE_NAMES: List<String> = listOf(StringDecoder.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Branding {
    var logo: ThemeLink? = null
    // The loop ends on any result other than index 0.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> logo = NullableStringPairAdapter3.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return Branding(logo)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: Branding) {
    writer.name(StringDecoder.decodeString(""))
    NullableStringPairAdapter3.obj().nullable().toJson(writer, customScalarAdapters, value.logo)
  }
}
