/*
 * Pairs an optional key and url with value equality. A ThemeLink never equals an ImageLink that
 * holds the same values, because equals checks for this exact type.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
class ThemeLink(
  val key: String?,
  val url: String?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ThemeLink) return false
    if (key != other.key) return false
    if (url != other.url) return false
    return true
  }

  override fun hashCode(): Int {
    // Nulls count as 0, so ThemeLink(k, null) hashes to 31 * k.hashCode().
    var result = key?.hashCode() ?: 0
    result = 31 * result + (url?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
    labelPrefix + key +
      labelSuffix + url +
      ')'

  companion object {
    private val labelPrefix = decodeString("")
    private val labelSuffix = decodeString("")
  }
}
