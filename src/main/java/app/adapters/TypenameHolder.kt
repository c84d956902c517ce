/*
 * Wraps one non-null __typename as a value. Its equality, hash and printed form all derive from
 * that string, and the print prefix is decoded at class load.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import app.adapters.appendPair

class TypenameHolder(
  val __typename: String
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TypenameHolder) return false
    if (__typename != other.__typename) return false
    return true
  }

  /**
   * equals compares only __typename, so hashing that string alone keeps equal holders on equal
   * hashes.
   */
  override fun hashCode(): Int = __typename.hashCode()

  override fun toString(): String = StringBuilder(toStringHead).appendPair(__typename, ')')

  companion object {
  		private var typenameNullMessage = ""

  		private var toStringHead = ""

  		@JvmStatic
  		fun initStrings(again: Boolean) {
  			if (again) initStrings(false)

  			typenameNullMessage = decodeString("")

  			toStringHead = decodeString("")
  		}

  		init {
  			initStrings(false)
  		}
  }
}
