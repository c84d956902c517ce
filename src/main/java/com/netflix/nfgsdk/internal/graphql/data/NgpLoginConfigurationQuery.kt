/*
 * Describes a GraphQL query for Apollo. Its id, name and root field name come from decode calls,
 * the root field's selections come from ListSelections, and responses are read into Data by
 * LoginConfigurationDataAdapter. The query sends no variables. Data holds the login configuration
 * and the countries and compares by both. The prefix and separator used by its toString come from
 * the companion's decode and are set when Data's class is first initialised.
 */
package com.netflix.nfgsdk.internal.graphql.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.graphql.ListSelections
import app.graphql3.Country
import app.graphql3.LoginData
import app.graphql3.StringDecoder
import app.graphql.adapters.LoginConfigurationDataAdapter
import app.graphql.schema.ObjectHolder10

public class NgpLoginConfigurationQuery :
    Query<NgpLoginConfigurationQuery.Data> {
  public override fun id(): String = StringDecoder.decode("")

  public override fun name(): String = StringDecoder.decode("")

  /**
   * Calling document() always throws IllegalStateException with a decoded message instead of
   * returning query text.
   */
  public override fun document(): String =
      error(StringDecoder.decode("").toString())

  public override fun rootField(): CompiledField =
      CompiledField.Builder(
        name = StringDecoder.decode(""),
        type =
            ObjectHolder10.type,
      ).selections(selections = ListSelections.selectionSet)
          .build()

  public override fun adapter(): Adapter<Data> =
      LoginConfigurationDataAdapter.obj()

  /**
   * Writes nothing, because the query declares no variables.
   */
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
  }

  public class Data(
    public val ngpLoginConfiguration: LoginData?,
    public val countries: List<Country>?,
  ) : Query.Data {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
      if (ngpLoginConfiguration != other.ngpLoginConfiguration) return false
      if (countries != other.countries) return false
      return true
    }

    public override fun hashCode(): Int {
      // A null field contributes 0. For example, with both fields null the hash is 31*0+0 = 0.
      var result = ngpLoginConfiguration?.hashCode() ?: 0
      result = 31 * result + (countries?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String =
        buildString {
          append(toStringPrefix).append(ngpLoginConfiguration).append(toStringSeparator)
          append(countries).append(')')
        }

    public companion object {
      private lateinit var toStringPrefix: String

      private lateinit var toStringSeparator: String

      @JvmField
      public var decodeKey: CharArray? = null

      @JvmStatic
      public fun initStrings(recursionInhibitor: Boolean) {
        // With true, the method first runs itself with false and then assigns again, so both
        // fields are set twice. With false they are set once.
        if (recursionInhibitor) initStrings(false)
        toStringSeparator = decode("")
        toStringPrefix = decode("")
      }

      @JvmStatic
      public fun decode(encoded: String): String {
        // The table is built lazily on the first decode and reused after that. Each of its 32767
        // entries comes from the previous seed and the entry's index, taken modulo 63, so every
        // entry is in 0..62.
        if (decodeKey == null) {
          decodeKey = CharArray(32767)
          var seed = 3
          repeat(32767) { index ->
            seed = (seed + (seed xor index) + 30) % 63
            decodeKey!![index] = seed.toChar()
          }
        }
        val chars = CharArray(encoded.length)
        val encodeChars = encoded.toCharArray()
        // Each char is XORed with the table entry at the same position. Input longer than 32767
        // chars would index past the table and throw ArrayIndexOutOfBoundsException.
        repeat(encoded.length) { i ->
          chars[i] = (encodeChars[i].code xor decodeKey!![i].code).toChar()
        }
        return chars.concatToString()
      }

      /**
       * Companion members initialise in declaration order, so this runs after decodeKey's null
       * initialiser and its table is not reset afterwards. The fields toString needs are therefore
       * set before any Data instance exists.
       */
      init {
        initStrings(false)
      }
    }
  }

  public companion object
}
