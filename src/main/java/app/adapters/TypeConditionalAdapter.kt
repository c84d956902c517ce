/*
 * Parses a polymorphic PaymentMethodOptions. It first reads the typename, then rewinds and lets
 * each inline fragment adapter read the same object, but only when the typename matches that
 * fragment's type condition. A fragment whose condition fails stays null. toJson does the reverse:
 * it writes the typename and then the fields of each non-null fragment into the same object.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object TypeConditionalAdapter : Adapter<PaymentMethodOptions> {
  var evaluationFlag = 7264
  private val selectionNames = listOf<String>(StringDecoder.decodeString(""))
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentMethodOptions {
    var featureUnavailable: FeatureUnavailable? = null
    var upiConfiguration: UpiConfiguration? = null
    var typename: String? = null

    select@while (true) {
      when (reader.selectName(selectionNames)) {
        0 -> {
          typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // never returns once evaluationFlag has left its initial value
          if ((evaluationFlag xor 0x1c60) != 0) {
            while (evaluationFlag + 26 != 62) {}
            while (true) {
              evaluationFlag = evaluationFlag xor 0x517
            }
          }
        }
        else -> break@select
      }
    }

    // The typename is mandatory; if it is missing, check throws IllegalStateException before any
    // fragment is read.
    check(typename != null) { StringDecoder.decodeString("").toString() }
    // Rewinding sends the reader back to the start of the object, so the fragment adapter sees
    // every field, including those skipped while looking for the typename.
    reader.rewind()

    // each fragment is read only when its type condition matches the typename
    if (possibleTypes(
        StringDecoder.decodeString("")).evaluate(customScalarAdapters.variables(), typename)) upiConfiguration = SingleItemAdapter.fromJson(reader, customScalarAdapters)

    // The reader is rewound again because the previous fragment adapter may have consumed the
    // object.
    reader.rewind()

    if (possibleTypes(
        StringDecoder.decodeString("")).evaluate(customScalarAdapters.variables(), typename)) featureUnavailable = FeatureUnavailableAdapter.fromJson(reader, customScalarAdapters)

    return PaymentMethodOptions(__typename = typename, onUPIConfiguration = upiConfiguration, onFeatureUnavailable = featureUnavailable)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaymentMethodOptions) {
    writer.name(StringDecoder.decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // these data sets might be null.
    if (value.onUPIConfiguration != null) SingleItemAdapter.toJson(writer, customScalarAdapters, value.onUPIConfiguration)
    if (value.onFeatureUnavailable != null) FeatureUnavailableAdapter.toJson(writer, customScalarAdapters, value.onFeatureUnavailable)
  }
}
