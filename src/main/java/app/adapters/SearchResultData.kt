/*
 * Holds a search result's text, an untyped value and an extra artwork part, all non-null, with
 * equality and hashing over the three.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import com.apollographql.apollo3.api.Fragment

class SearchResultData(
  val text: String,
  val value: Any,
  val extra: ArtworkWrapper4
) : Fragment.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SearchResultData) return false
    if (text != other.text) return false
    if (value != other.value) return false
    if (extra != other.extra) return false
    return true
  }

  override fun hashCode(): Int {
    var result = text.hashCode()
    // value is typed Any, so equality and hashing here rely on the equals and hashCode of whatever
    // object it holds.
    result = 31 * result + value.hashCode()
    result = 31 * result + extra.hashCode()
    return result
  }

  override fun toString(): String =
    labelStart + text +
      labelB + value +
      labelC + extra +
      ')'

  companion object {
    private val labelStart = decodeString("")
    private val labelB = decodeString("")
    private val labelC = decodeString("")
  }
}
