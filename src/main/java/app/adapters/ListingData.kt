/*
 * Holds a listing fragment's optional title, info and list of items, with equality and hashing
 * over all three.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import com.apollographql.apollo3.api.Fragment

class ListingData(
  val title: String?,
  val info: ArtworkWrapper4?,
  val items: List<ButtonHolder?>?
) : Fragment.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ListingData) return false
    if (title != other.title) return false
    if (info != other.info) return false
    // List equality compares element by element in order, so the same items in another order make
    // two listings unequal.
    if (items != other.items) return false
    return true
  }

  override fun hashCode(): Int {
    var result = title?.hashCode() ?: 0
    result = 31 * result + (info?.hashCode() ?: 0)
    result = 31 * result + (items?.hashCode() ?: 0)
    return result
  }

  /**
   * Joins each companion label with its field in declaration order and closes with a parenthesis;
   * null fields print as null.
   */
  override fun toString(): String =
    labelStart + title +
      labelA + info +
      labelB + items +
      ')'

  companion object {
    private val labelStart = decodeString("")
    private val labelA = decodeString("")
    private val labelB = decodeString("")
  }
}
