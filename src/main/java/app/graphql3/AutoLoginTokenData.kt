/*
 * Wraps the single string returned by the auto-login token mutation as Apollo mutation data.
 * Equality is by value on that string, and toString starts from a prefix decoded when the class is
 * initialized.
 */
package app.graphql3

import com.apollographql.apollo3.api.Mutation
import app.graphql.schema.ListFormatter

public class AutoLoginTokenData(
  public val createAutoLoginToken: String,
) : Mutation.Data {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AutoLoginTokenData) return false
    if (createAutoLoginToken != other.createAutoLoginToken) return false
    return true
  }

  /**
   * The hash is just the token string's hash, which matches equals comparing only that field.
   */
  public override fun hashCode(): Int {
    var __result = createAutoLoginToken.hashCode()
    return __result
  }

  /**
   * Passes the prefixed builder, the token and the closing character to ListFormatter.appendPair
   * and returns its result.
   */
  public override fun toString(): String =
      ListFormatter.appendPair(StringBuilder(toStringPrefix), createAutoLoginToken, ')')

  public companion object {
    internal lateinit var toStringPrefix: String

    internal lateinit var createAutoLoginTokenParameterName: String

    // Sets toStringPrefix before any instance can call toString, which would otherwise read an
    // uninitialized lateinit.
    init {
      initStrings(false)
    }

    // Decodes the strings used by toString.
    @JvmStatic
    public fun initStrings(again: Boolean) {
      if (again) {
        initStrings(false)
      }
      toStringPrefix = StringDecoder.decode("")
      createAutoLoginTokenParameterName = StringDecoder.decode("")
    }
  }
}
