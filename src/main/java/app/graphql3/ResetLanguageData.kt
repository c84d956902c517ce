/*
 * Mutation result wrapping the optional outcome of resetting the preferred language. Equality and
 * hash depend on that one value, and a null value hashes to 0.
 */
package app.graphql3

import com.apollographql.apollo3.api.Mutation

public data class ResetLanguageData(
  public val resetPreferredLanguage: Item2?
) : Mutation.Data {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ResetLanguageData) return false
    if (resetPreferredLanguage != other.resetPreferredLanguage) return false

    return true
  }


  public override fun hashCode(): Int {
    var hash = 0
    hash = 31 * hash + (if (resetPreferredLanguage == null) 0 else resetPreferredLanguage.hashCode())
    return hash
  }

  public override fun toString(): String =
      StringBuilder(toStringPrefix).append(resetPreferredLanguage)
          .append(')')

          .toString()

  public companion object {
    // initStrings assigns this from the companion's init, which runs at class initialization, so
    // toString can read it without an uninitialized-property error.
    private lateinit var toStringPrefix: String

    init {
      initStrings(false)
    }

    @JvmStatic
    public fun initStrings(recurse: Boolean) {
      if (recurse) {
        initStrings(false)
      }
      toStringPrefix = StringDecoder.decode("")
    }
  }
}
