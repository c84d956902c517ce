/*
 * Holds one game entry of the game detail page query's data: its type name, unified entity id and
 * game fragment. Equality and the hash use all three fields, and toString joins them with text
 * pieces kept in the companion. The companion's init fills those pieces once, through decode, when
 * the companion is first used.
 */
package com.netflix.nfgsdk.internal.graphql.data


/** The game detail page query; its models are nested in it. */
public class PinotGameDetailPageQuery {
  public class Game(
    public val __typename: String,
    public val unifiedEntityId: String,
    public val onGame: app.graphql3.Game,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Game) return false
      if (__typename != other.__typename) return false
      if (unifiedEntityId != other.unifiedEntityId) return false
      if (onGame != other.onGame) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + unifiedEntityId.hashCode()
      result = 31 * result + onGame.hashCode()
      return result
    }

    public override fun toString(): String = buildString {
      append(toStringPrefix).append(__typename).append(unifiedEntityIdLabel).append(unifiedEntityId)
      append(onGameLabel).append(onGame).append(')')
    }

    public companion object {
      private lateinit var toStringPrefix: String

      private lateinit var __typenameParamName: String

      private lateinit var unifiedEntityIdParamName: String

      private lateinit var onGameParamName: String

      private lateinit var unifiedEntityIdLabel: String

      private lateinit var onGameLabel: String

      @JvmField
      public var decodeKey: CharArray? = null

      @JvmStatic
      public fun initStrings(recursionInhibitor: Boolean) {
        if (recursionInhibitor) initStrings(false)
        __typenameParamName = decode("")
        onGameParamName = decode("")
        toStringPrefix = decode("")
        onGameLabel = decode("")
        unifiedEntityIdParamName = decode("")
        unifiedEntityIdLabel = decode("")
      }

      @JvmStatic
      public fun decode(encoded: String): String {
        if (decodeKey == null) {
          decodeKey = CharArray(32767)
          var seed = 3
          repeat(32767) { index ->
            seed = (seed + (seed xor index) + 39) % 63
            decodeKey!![index] = seed.toChar()
          }
        }
        val chars = CharArray(encoded.length)
        val encodeChars = encoded.toCharArray()
        // Char i pairs with key i, so an input longer than 32767 chars overruns the key; XOR
        // undoes itself, so decode(decode(s)) gives s back.
        repeat(encoded.length) { i ->
          chars[i] = (encodeChars[i].code xor decodeKey!![i].code).toChar()
        }
        return chars.concatToString()
      }

      /**
       * This block follows decodeKey's declaration because companion members initialize in text
       * order: the key is nulled first, then built by the decodes below and kept.
       */
      init {
        initStrings(false)
      }
    }
  }
}
