/*
 * Wraps a single optional url as fragment data, with equals and hashCode depending only on that
 * url.
 */
package app.adapters

import com.apollographql.apollo3.api.Fragment

/**
 * @see CursorInfo.decodeString
 */
var movieWrapperPrefix = CursorInfo.decodeString("")

class MovieWrapper(
  val url: LinkSource?,
) : Fragment.Data {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MovieWrapper) return false
    if (url != other.url) return false

    return true
  }

  override fun hashCode(): Int {
    var __result = 0
    // Starting from 0, the result is just url.hashCode(), which is 0 when url is null.
    __result = 31 * __result + url.hashCode()

    return __result
  }

  override fun toString(): String = StringBuilder(movieWrapperPrefix)
      .append(url)
      .append(')')
      .toString()
}
