/*
 * Holds a nullable first and a non-null second as fragment data. toString joins prefix, first,
 * separator, second and a closing parenthesis, using strings the companion fills once.
 */
package app.adapters

import com.apollographql.apollo3.api.Fragment

data class DataPair<T, T2 : Any>(
  @JvmField val first: T?,
  @JvmField val second: T2,
) : Fragment.Data {
  companion object {
    internal var nullMessage = "";internal var toStringPrefix = "";internal var separator = "";init { initStrings() } ;internal fun initStrings(isRecurse: Boolean = false) {if (isRecurse) initStrings();nullMessage = CursorInfo.decodeString("");toStringPrefix = CursorInfo.decodeString("");separator = CursorInfo.decodeString("")}};
  override fun toString(): String = "${toStringPrefix}${first}${separator}${second})"
}
