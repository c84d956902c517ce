/*
 * Maps a JSON object with two optional fields to PairHolder and back: one is the HcScalar value
 * handled by HcStringAdapter, the other a nested object handled by AnyBoolPairAdapter. Both
 * adapters are wrapped in nullable, so a JSON null or an absent field gives null, and a null
 * property is written as JSON null.
 */
package app.graphql.adapters

import app.adapter.HcStringAdapter
import app.graphql.schema.HcScalar
import app.graphql3.AnyBoolPair
import app.graphql3.PairHolder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object PairAdapter: Adapter<PairHolder> {
  init {
    StringTable.seed = 5252
  }

  private val RESPONSE_NAMES = listOf(
    StringTable.decryptString(""),
    StringTable.decryptString(""),
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PairHolder {
    var hcScalar: HcScalar? = null
    var anyBoolPair: AnyBoolPair? = null

    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> hcScalar = HcStringAdapter.nullable().fromJson(reader, customScalarAdapters)
        1 -> anyBoolPair = AnyBoolPairAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // Nothing here is required, so fromJson never throws for a missing field; an empty object
    // yields a PairHolder with both properties null.
    return PairHolder(
      hcScalar = hcScalar,
      anyBoolPair = anyBoolPair
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PairHolder) {
    writer.name(StringTable.decryptString(""))
    HcStringAdapter.nullable().toJson(writer, customScalarAdapters, value.hcScalar)
    writer.name(StringTable.decryptString(""))
    AnyBoolPairAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.anyBoolPair)
  }
}
