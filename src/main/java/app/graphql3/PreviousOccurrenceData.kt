/*
 * Query result holding one optional previous-occurrence fragment. It is compared and hashed
 * through that fragment alone, with 0 as the hash when the fragment is null.
 */
package app.graphql3

import com.apollographql.apollo3.api.Query

public data class PreviousOccurrenceData(
  public val previousOccurrence: ConditionalFragment4?,
) : Query.Data {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PreviousOccurrenceData) return false
    if (previousOccurrence != other.previousOccurrence) return false
    return true
  }

  public override fun hashCode(): Int {
    var hash = 0
    hash = 31 * hash + (if (previousOccurrence == null) 0 else previousOccurrence.hashCode())
    return hash
  }

  /**
   * StringBuilder.append prints a null fragment as "null", so a missing value does not make the
   * text form fail once the prefix is set.
   */
  public override fun toString(): String =
      StringBuilder(toStringPrefix).append(previousOccurrence)
          .append(')')
          .toString()

  public companion object {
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
