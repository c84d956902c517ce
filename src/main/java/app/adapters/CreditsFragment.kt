/*
 * Holds one credits fragment result: a rank plus optional release, cast and crew parts. equals
 * compares the four fields in order, hashCode folds them with multiplier 31, and toString joins
 * them behind the top-level label strings.
 */
package app.adapters

import com.apollographql.apollo3.api.Fragment

/**
 * @see CursorInfo.decodeString
 */
var creditsReleaseLabel = CursorInfo.decodeString("")

/**
 * @see CursorInfo.decodeString
 */
var creditsPrefix = CursorInfo.decodeString("")

/**
 * @see CursorInfo.decodeString
 */
var creditsCastLabel = CursorInfo.decodeString("")

/**
 * @see CursorInfo.decodeString
 */
var creditsCrewLabel = CursorInfo.decodeString("")

class CreditsFragment(
  val rank: Int,
  val release: OptionalItemData?,
  val cast: Image?,
  val crew: Image?,
) : Fragment.Data {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CreditsFragment) return false
    if (rank != other.rank) return false
    if (release != other.release) return false
    if (cast != other.cast) return false
    if (crew != other.crew) return false

    return true
  }

  // Null parts hash to 0 through Kotlin's nullable hashCode, so rank 2 with all three parts null
  // gives ((2*31)*31)*31 = 59582.
  override fun hashCode(): Int {
    var __result = rank.hashCode()
    __result = 31 * __result + release.hashCode()
    __result = 31 * __result + cast.hashCode()
    __result = 31 * __result + crew.hashCode()

    return __result
  }

  // The prefix and labels are mutable top-level vars, so reassigning one changes every later
  // toString result; the closing parenthesis is the only fixed text.
  override fun toString(): String = StringBuilder(creditsPrefix)
      .append(rank)
      .append(creditsReleaseLabel)
      .append(release)
      .append(creditsCastLabel)
      .append(cast)
      .append(creditsCrewLabel)
      .append(crew)
      .append(')')
      .toString()
}
