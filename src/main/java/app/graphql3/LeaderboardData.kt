/*
 * Query result holding one optional leaderboard item. Two instances are equal exactly when their
 * items are equal, including when both are null.
 */
package app.graphql3

import com.apollographql.apollo3.api.Query

public data class LeaderboardData(
  public val leaderboard: ConditionalItem?,
) : Query.Data {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LeaderboardData) return false
    if (leaderboard != other.leaderboard) return false
    return true
  }

  public override fun hashCode(): Int {
    var hash = 0
    // A null item contributes 0, so an instance with no leaderboard hashes to 0. Otherwise the
    // result equals the item's own hash.
    hash = 31 * hash + (if (leaderboard == null) 0 else leaderboard.hashCode())
    return hash
  }

  public override fun toString(): String =
      StringBuilder(toStringPrefix).append(leaderboard)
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
