/*
 * Holds a release fragment with a required id and optional title, value and banner parts. It has
 * field-by-field equals, a hashCode with multiplier 31, and a toString built from the mutable
 * release label vars.
 */
package app.adapters

import com.apollographql.apollo3.api.Fragment

/**
 * @see CursorInfo.decodeString
 */
var releaseTitleLabel = CursorInfo.decodeString("")

/**
 * @see CursorInfo.decodeString
 */
var releaseBannerLabel = CursorInfo.decodeString("")

/**
 * @see CursorInfo.decodeString
 */
var releasePrefix = CursorInfo.decodeString("")

/**
 * @see CursorInfo.decodeString
 */
var releaseValueLabel = CursorInfo.decodeString("")

class ReleaseFragment(
  val id: String,
  val title: BranchA?,
  val value: Crew?,
  val banner: TypenameWrapper?,
) : Fragment.Data {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ReleaseFragment) return false
    if (id != other.id) return false
    if (title != other.title) return false
    if (value != other.value) return false
    if (banner != other.banner) return false

    return true
  }

  override fun hashCode(): Int {
    // Worked form: ((id.hashCode()*31 + h(title))*31 + h(value))*31 + h(banner), where h of null
    // is 0.
    var __result = id.hashCode()
    __result = 31 * __result + title.hashCode()
    __result = 31 * __result + value.hashCode()
    __result = 31 * __result + banner.hashCode()

    return __result
  }

  // Fields appear in constructor order, each behind its label var, closed by a parenthesis.
  override fun toString(): String = StringBuilder(releasePrefix)
      .append(id)
      .append(releaseTitleLabel)
      .append(title)
      .append(releaseValueLabel)
      .append(value)
      .append(releaseBannerLabel)
      .append(banner)
      .append(')')
      .toString()
}
