/*
 * Wraps the required result of the handle-suggestion mutation as Apollo mutation data. It
 * compares, hashes and prints only that one field, using a prefix that the companion decodes at
 * class initialization.
 */
package app.graphql3

import com.apollographql.apollo3.api.Mutation

public class SuggestHandleData(
  public val ngpPlayer_suggestHandle: ConditionalType,
) : Mutation.Data {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SuggestHandleData) return false
    if (ngpPlayer_suggestHandle != other.ngpPlayer_suggestHandle) return false
    return true
  }

  public override fun hashCode(): Int {
    var __result = ngpPlayer_suggestHandle.hashCode()
    return __result
  }

  /**
   * Prints the decoded prefix, the nested result's own toString and a closing parenthesis.
   */
  public override fun toString(): String =
      StringBuilder(toStringPrefix).append(ngpPlayer_suggestHandle).append(')').toString()

  public companion object {
    internal lateinit var suggestHandleParameterName: String

    internal lateinit var toStringPrefix: String

    init {
      initStrings(false)
    }

    // Decodes the strings used by toString.
    @JvmStatic
    public fun initStrings(again: Boolean) {
      // When again is true, both strings are assigned by the nested call and then once more below.
      if (again) {
        initStrings(false)
      }
      suggestHandleParameterName = StringDecoder.decode("")
      toStringPrefix = StringDecoder.decode("")
    }
  }
}
