/*
 * Holds a movie fragment with a required id and title and six optional parts. equals compares all
 * eight fields, and hashCode folds them in constructor order with multiplier 31. toString builds
 * its text from the mutable top-level label vars. hashCode also reads the companion's hashGuard
 * counter when poster is null.
 */
package app.adapters

import com.apollographql.apollo3.api.Fragment

/**
 * @see CursorInfo.decodeString
 */
var movieFragmentSlugLabel = CursorInfo.decodeString("")

/**
 * @see CursorInfo.decodeString
 */
var movieFragmentPrefix = CursorInfo.decodeString("")

/**
 * @see CursorInfo.decodeString
 */
var movieFragmentBannerLabel = CursorInfo.decodeString("")

/**
 * @see CursorInfo.decodeString
 */
var movieFragmentValueLabel = CursorInfo.decodeString("")

/**
 * @see CursorInfo.decodeString
 */
var movieFragmentPosterLabel = CursorInfo.decodeString("")

/**
 * @see CursorInfo.decodeString
 */
var movieFragmentTitleLabel = CursorInfo.decodeString("")

class MovieFragment(
  val id: String,
  val title: String,
  val slug: String?,
  val poster: Any?,
  val banner: Poster?,
  val value: PagedEdges?,
  val content: TitledFooterData?,
  val branding: List<Branding>?,
) : Fragment.Data {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MovieFragment) return false
    if (id != other.id) return false
    if (title != other.title) return false
    if (slug != other.slug) return false
    if (poster != other.poster) return false
    if (banner != other.banner) return false
    if (value != other.value) return false
    if (content != other.content) return false
    if (branding != other.branding) return false

    return true
  }

  override fun hashCode(): Int {
    var __result = id.hashCode()
    __result = 31 * __result + title.hashCode()
    __result = 31 * __result + slug.hashCode()
    val posterHash: Int
    if (poster == null) {
      // Only runs when hashGuard no longer holds its initial value
      if ((hashGuard xor 0x1fd4) != 0) {
        while (true) {
          val current = hashGuard
          val probe = current + 52
          if (probe != 72) {
            if (probe != 228) continue
            hashGuard = current shr 88
            break
          }
          while (true) {
            hashGuard *= 48
          }
        }
      }
      // A null poster contributes 0, the same value the nullable hashCode extension gives the
      // other optional fields below.
      posterHash = 0
    } else {
      posterHash = poster.hashCode()
    }
    __result = 31 * __result + posterHash
    // banner, value, content and branding may each be null and then add 0 before the next multiply
    // by 31, so field order still changes the result.
    __result = 31 * __result + banner.hashCode()
    __result = 31 * __result + value.hashCode()
    __result = 31 * __result + content.hashCode()
    __result = 31 * __result + branding.hashCode()

    return __result
  }

  // Only id, title, slug, poster, banner and value are appended; content and branding take part in
  // equals and hashCode but not in this text.
  override fun toString(): String = StringBuilder(movieFragmentPrefix)
      .append(id)
      .append(movieFragmentTitleLabel)
      .append(title)
      .append(movieFragmentSlugLabel)
      .append(slug)
      .append(movieFragmentPosterLabel)
      .append(poster)
      .append(movieFragmentBannerLabel)
      .append(banner)
      .append(movieFragmentValueLabel)
      .append(value)
      .append(')')
      .toString()

  companion object {
    // @JvmField exposes hashGuard as a plain mutable static field on MovieFragment, shared by
    // every instance and every thread that calls hashCode.
    @JvmField
    var hashGuard: Int = 8148
  }
}
