/*
 * Describes a GraphQL mutation on a slot taking a required slotId and slotType and an optional
 * label and description, and its response is read as SingleObjectItem. The operation id, name and
 * root field name are decoded strings. The root field uses the schema's mutation type with
 * SelectionHolder.root. serializeVariables writes the four variables in declaration order, and
 * document() always throws.
 */
package app.graphql3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.SelectionHolder
import app.graphql.adapters.SingleObjectItemAdapter
import app.graphql.schema.MutationType
import app.hash.HashCombiner
import app.graphql.schema.ListFormatter
import unnamed.StringTable

public class SlotMutation(
  public val slotId: String,
  public val label: String?,
  public val slotType: String,
  public val description: String?,
) : Mutation<SingleObjectItem> {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SlotMutation) return false
    if (slotId != other.slotId) return false
    if (label != other.label) return false
    if (slotType != other.slotType) return false
    if (description != other.description) return false
    return true
  }

  /**
   * Starts from slotId's hash and folds in label with the usual multiplier of 31, counting a null
   * label as 0. It then passes slotType, the running value times 31 and the constant 31 to
   * HashCombiner.combine.
   */
  public override fun hashCode(): Int {
    var __result = slotId.hashCode()
    __result = 31 * __result + (label?.hashCode() ?: 0)
    __result = HashCombiner.combine(slotType, 31 * __result, 31)
    // The description hash, or 0 when description is absent, is added to whatever combine returned
    // without a further multiply.
    __result = __result + (description?.hashCode() ?: 0)
    return __result
  }

  /**
   * Wraps the shared SingleObjectItemAdapter instance with Apollo's obj() so the response is read
   * as a JSON object.
   */
  public override fun adapter(): Adapter<SingleObjectItem> =
      SingleObjectItemAdapter.instance.obj()

  /**
   * Always throws IllegalStateException with a decoded message, so the mutation text is never
   * returned.
   */
  public override fun document(): String = throw
      IllegalStateException(StringDecoder.decode("").toString())

  public override fun id(): String = StringDecoder.decode("")

  public override fun name(): String = StringDecoder.decode("")

  /**
   * Builds a new CompiledField per call from the schema's mutation type and the shared selections.
   */
  public override fun rootField(): CompiledField {
    val __type: ObjectType = MutationType.type
    val __name = StringDecoder.decode("")
    return CompiledField.Builder(name=__name, type=__type)
    .selections(SelectionHolder.root)
    .build()
  }

  /**
   * Writes only name/value pairs inside an object the caller has opened. slotId and slotType use
   * the non-null StringAdapter, while label and description use NullableStringAdapter, so null
   * optionals are still written under their names.
   */
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters:
      CustomScalarAdapters) {
    writer.name(StringDecoder.decode(""))
    StringAdapter.toJson(writer, customScalarAdapters,
        this@SlotMutation.slotId)
    writer.name(StringDecoder.decode(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters,
        this@SlotMutation.label)
    writer.name(StringDecoder.decode(""))
    StringAdapter.toJson(writer, customScalarAdapters,
        this@SlotMutation.slotType)
    writer.name(StringDecoder.decode(StringTable.lookup(19331)))
    NullableStringAdapter.toJson(writer, customScalarAdapters,
        this@SlotMutation.description)
  }

  /**
   * Appends the labelled slotId, label and slotType, then passes the builder, description and ')'
   * to ListFormatter.appendPair and returns its result.
   */
  public override fun toString(): String = ListFormatter.appendPair(
      StringBuilder(StringDecoder.decode("")).append(slotId)
      .append(StringDecoder.decode("")).append(label)
      .append(StringDecoder.decode("")).append(slotType)
      .append(StringDecoder.decode("")), description, ')')

  public companion object
}
