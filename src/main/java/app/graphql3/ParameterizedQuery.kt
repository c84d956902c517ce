/*
 * Apollo query carrying three variables: a required string, an optional int and an optional
 * string. Apollo calls serializeVariables to write them as JSON and adapter() to read the response
 * into LegacyEntriesBeforeData. It calls rootField() to get the root selection set. Unlike the
 * Data classes, this has no cached strings; each call decodes its names afresh.
 */
package app.graphql3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.graphql.FeedSelections
import app.graphql.adapters.NestedOptionalAdapter
import app.graphql.schema.ObjectHolder10
import app.graphql.schema.ListFormatter
import java.io.IOException
import unnamed.StringTable

public data class ParameterizedQuery(
  @JvmField
  public val requiredString: String,
  @JvmField
  public val optionalInt: Int?,
  @JvmField
  public val optionalString: String?,
) : Query<LegacyEntriesBeforeData> {
  public override fun id(): String = StringDecoder.decode("")

  public override fun name(): String = StringDecoder.decode("")

  /**
   * Always throws IllegalStateException through error(), so no caller can obtain document text
   * from this query.
   */
  public override fun document(): String =
      error(StringDecoder.decode("").toString())

  public override fun rootField(): CompiledField =
      CompiledField.Builder(
        name = StringDecoder.decode(""),
        type = ObjectHolder10.type
      ).selections(selections = FeedSelections.rootSelections)
          .build()

  /**
   * obj() wraps NestedOptionalAdapter so that it reads and writes the response as a JSON object.
   */
  public override fun adapter(): Adapter<LegacyEntriesBeforeData> =
      NestedOptionalAdapter.obj()

  /**
   * Writes only name/value pairs, so the caller must already have opened a JSON object. The order
   * is fixed: the required string, then the int, then the optional string. The nullable adapters
   * write JSON null for a null value, so all three names always appear.
   */
  @Throws(IOException::class)
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name(StringDecoder.decode(StringTable.entry(19326)))
    StringAdapter.toJson(writer, customScalarAdapters, requiredString)
    writer.name(StringDecoder.decode(""))
    NullableIntAdapter.toJson(writer, customScalarAdapters, optionalInt)
    writer.name(StringDecoder.decode(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, optionalString)
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ParameterizedQuery) return false
    if (requiredString != other.requiredString) return false
    if (optionalInt != other.optionalInt) return false
    if (optionalString != other.optionalString) return false
    return true
  }

  public override fun hashCode(): Int {
    var hash = 0
    hash = 31 * hash + requiredString.hashCode()
    hash = 31 * hash + (if (optionalInt == null) 0 else optionalInt.hashCode())
    hash = 31 * hash + (if (optionalString == null) 0 else optionalString.hashCode())
    return hash
  }

  /**
   * Appends the first two fields after decoded separators, then passes the builder, optionalString
   * and ')' to ListFormatter.appendPair.
   */
  public override fun toString(): String =
      ListFormatter.appendPair(
        StringBuilder(StringDecoder.decode("")).append(requiredString)
            .append(StringDecoder.decode(""))
            .append(optionalInt)
            .append(StringDecoder.decode("")),
        optionalString,
        ')'
      )

  public companion object
}
