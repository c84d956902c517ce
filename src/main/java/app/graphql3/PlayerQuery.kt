/*
 * Describes a GraphQL query operation taking a required text, an optional limit and an optional
 * cursor. The response is parsed into EntriesAfterData by the adapter from adapter(). The
 * operation id, name and root field name are decoded strings, and the root field's selections come
 * from QuerySelections.root. serializeVariables writes the three variables as name/value pairs in
 * declaration order, and document() always throws.
 */
package app.graphql3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.QuerySelections
import app.graphql.schema.QueryType
import app.graphql.adapters.OptionalItemWrapperAdapter
import app.graphql.schema.ListFormatter
import unnamed.StringTable

public class PlayerQuery(
  public val text: String,
  public val limit: Int?,
  public val cursor: String?,
) : Query<EntriesAfterData> {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PlayerQuery) return false
    if (text != other.text) return false
    if (limit != other.limit) return false
    if (cursor != other.cursor) return false
    return true
  }

  /**
   * Example: text hashing to h, limit 10 and a null cursor give (31*h + 10)*31, since an Int
   * hashes to its own value.
   */
  public override fun hashCode(): Int {
    var __result = text.hashCode()
    __result = 31 * __result + (limit?.hashCode() ?: 0)
    __result = 31 * __result + (cursor?.hashCode() ?: 0)
    return __result
  }

  /**
   * Wraps OptionalItemWrapperAdapter with Apollo's obj() so the response data is read as a JSON
   * object.
   */
  public override fun adapter(): Adapter<EntriesAfterData> =
      OptionalItemWrapperAdapter.obj()

  /**
   * Always throws IllegalStateException with a decoded message, so no caller can get query text
   * from this class.
   */
  public override fun document(): String = throw
      IllegalStateException(StringDecoder.decode("").toString())

  public override fun id(): String = StringDecoder.decode("")

  public override fun name(): String = StringDecoder.decode("")

  /**
   * Builds a new CompiledField on each call from the schema's query type and the shared selection
   * set.
   */
  public override fun rootField(): CompiledField {
    val __type: ObjectType = QueryType.type
    val __name = StringDecoder.decode("")
    return CompiledField.Builder(name=__name, type=__type)
    .selections(QuerySelections.root)
    .build()
  }

  /**
   * Writes only name/value pairs, so the caller must already have opened the enclosing JSON
   * object. text goes through the non-null StringAdapter, while limit and cursor use nullable
   * adapters and are written even when null.
   */
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters:
      CustomScalarAdapters) {
    writer.name(StringDecoder.decode(StringTable.lookup(19326)))
    StringAdapter.toJson(writer, customScalarAdapters, this@PlayerQuery.text)
    writer.name(StringDecoder.decode(StringTable.lookup(19328)))
    NullableIntAdapter.toJson(writer, customScalarAdapters, this@PlayerQuery.limit)
    writer.name(StringDecoder.decode(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, this@PlayerQuery.cursor)
  }

  /**
   * Builds the labelled text, limit and separator, then hands that builder, cursor and ')' to
   * ListFormatter.appendPair, whose result is returned.
   */
  public override fun toString(): String = ListFormatter.appendPair(
      StringBuilder(StringDecoder.decode("")).append(text).append(StringDecoder.decode(""))
      .append(limit).append(StringDecoder.decode("")), cursor, ')')

  public companion object
}
