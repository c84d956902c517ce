/*
 * Reads and writes a PageTracking object whose tracking fragment is present only for matching
 * runtime types. fromJson first scans for the typename and the requestId. It then rewinds the
 * reader and, if possibleTypes evaluates true for the operation variables and that typename, lets
 * FragmentAdapter3 read the same object again. toJson writes both strings and, when the fragment
 * is present, appends its fields to the same object.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object ConditionalFragmentAdapter2 : Adapter<PageTracking> {
  /**
   * Index 0 fills typename and index 1 fills requestId in fromJson.
   */
  private val fieldNames = listOf(decodeString(""), decodeString(unnamed.StringTable.getString(21)), )
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageTracking {
    var trackingInfo: GameEntityId? = null
    var typename: kotlin.String? = null
    var requestId: kotlin.String? = null
    while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> requestId = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing typename fails through error() with an IllegalStateException, because the type
    // condition below cannot be evaluated without it.
    val __typename = typename ?: error(decodeString(""))
    val __requestId = requestId
    // Rewinding returns to the start of the current object, so the fragment adapter sees every
    // field, including the ones the loop already consumed.
    reader.rewind()
    if (possibleTypes(decodeString("")).evaluate(customScalarAdapters.variables(), __typename)) {
      trackingInfo = FragmentAdapter3.fromJson(reader, customScalarAdapters)
    }
    // requestId is required: __requestId!! throws a NullPointerException if that field was absent.
    // trackingInfo stays null when the type check failed.
    return PageTracking(
      typename = __typename,
      requestId = __requestId!!,
      onPinotGamesSdkPageTrackingInfo = trackingInfo,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PageTracking,
  ) {
    writer.name(decodeString(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    writer.name(decodeString(unnamed.StringTable.getString(21)))
    StringAdapter.toJson(writer, customScalarAdapters, value.requestId)
    // No name is written before the fragment, so its fields are merged into the current object
    // rather than nested.
    if (value.trackingInfo != null) {
      FragmentAdapter3.toJson(writer, customScalarAdapters, value.trackingInfo)
    }
  }
}
