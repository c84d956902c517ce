/*
 * Holds a nullable url and key as a value object. Equality and hash cover both fields, and
 * toString frames them with two strings that the companion decodes when the class loads.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import app.adapters.appendPair

class EndpointCredentials(
  val url: String?,
  val key: String?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is EndpointCredentials) return false
    if (url != other.url) return false
    if (key != other.key) return false
    return true
  }

  override fun hashCode(): Int {
    // A null field hashes as 0, so url null and key null give 31 * 0 + 0 = 0.
    var result = url?.hashCode() ?: 0
    result = 31 * result + (key?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
    StringBuilder(toStringHead).append(url).append(toStringMiddle).appendPair(key, ')')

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
