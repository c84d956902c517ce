/*
 * Holds one page of pagination state: whether more items follow and the cursor to resume from. It
 * has value equality, a hash over both fields, and a toString framed by decoded strings.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import app.adapters.appendPair

/**
 * Information about pagination in a connection.
*/
class PageInfo4(
  /**
   * When paginating forwards, are there more items?
  */
  val hasNextPage: Boolean,
  /**
   * When paginating forwards, the cursor to continue.
  */
  val endCursor: String?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PageInfo4) return false
    if (hasNextPage != other.hasNextPage) return false
    if (endCursor != other.endCursor) return false
    return true
  }

  override fun hashCode(): Int {
    // A Boolean hashes as 1231 for true and 1237 for false, and a null endCursor counts as 0. So
    // true with no cursor gives 31 * 1231 = 38161.
    var result = hasNextPage.hashCode()
    result = 31 * result + endCursor.hashCode()
    return result
  }

  override fun toString(): String =
    StringBuilder(toStringHead).append(hasNextPage).append(toStringMiddle).appendPair(endCursor, ')')

  companion object {
  		private var toStringMiddle = ""

  		private var toStringHead = ""

  		@JvmStatic
  		fun initStrings(again: Boolean) {
  			if (again) initStrings(false)

  			toStringMiddle = decodeString("")

  			toStringHead = decodeString("")
  		}

  		init {
  			initStrings(false)
  		}
  }
}
