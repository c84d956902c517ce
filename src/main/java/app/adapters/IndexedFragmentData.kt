/*
 * Pairs an integer index with an optional summary as fragment data, comparing, hashing and
 * printing both fields.
 */
package app.adapters

import com.apollographql.apollo3.api.Fragment

class IndexedFragmentData(
  val index: Int,
  val payload: SummaryData?,
) : Fragment.Data {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is IndexedFragmentData) return false

    if (index != other.index) return false
    if (payload != other.payload) return false

    return true
  }

  override fun hashCode(): Int {
    var result = index.hashCode()
    // A null payload adds 0, so index 3 with no payload hashes to 3*31 = 93.
    result = 31 * result + (payload?.hashCode() ?: 0)
    return result
  }

  /**
   * Produces prefix, index, separator, payload and ')'; a null payload is appended as the text
   * null by StringBuilder.append(Any?).
   */
  override fun toString(): String = StringBuilder(toStringPrefix)
      .append(index)
      .append(toStringSeparator)
      .append(payload)
      .append(')')
      .toString()

  companion object {
    private lateinit var toStringPrefix: String

    private lateinit var toStringSeparator: String

    init {
      initStrings(false)
    }

    // Decodes the strings this class uses.
    @JvmStatic
    fun initStrings(recursion: Boolean) {
if (recursion) initStrings(false)
      toStringPrefix = StringDecoder.decodeString("")
      toStringSeparator = StringDecoder.decodeString("")
    }
  }
}
