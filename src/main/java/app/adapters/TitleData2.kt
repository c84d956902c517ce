/*
 * Wraps a single required name as fragment data, so equality, hashing and the string form all
 * follow that name alone.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
import com.apollographql.apollo3.api.Fragment

class TitleData2(
  val name: String
) : Fragment.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TitleData2) return false
    if (name != other.name) return false
    return true
  }

  override fun hashCode(): Int = name.hashCode()

  override fun toString(): String =
    labelStart + name +
      ')'

  companion object {
    private val labelStart = decodeString("")
  }
}
