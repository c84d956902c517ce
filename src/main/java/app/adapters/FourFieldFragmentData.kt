/*
 * Carries four values of a GraphQL fragment result as a value type: two integers, an untyped value
 * and an image summary. Equality compares all four fields in order, and the hash folds them with
 * the multiply-by-31 scheme. The text form is built from a prefix and three separators, which the
 * companion assigns when the class is first loaded.
 */
package app.adapters

import com.apollographql.apollo3.api.Fragment

class FourFieldFragmentData(
  val count: Int,
  val size: Int,
  val value: Any,
  val detail: BasicImageSummary,
) : Fragment.Data {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FourFieldFragmentData) return false

    if (count != other.count) return false
    if (size != other.size) return false
    if (value != other.value) return false
    if (detail != other.detail) return false

    return true
  }

  override fun hashCode(): Int {
    var result = count.hashCode()
    // For count 1 and size 2 the running result is 1*31+2 = 33; with value hash v and detail hash
    // d the final hash is (33*31+v)*31+d = (1023+v)*31+d.
    result = 31 * result + size.hashCode()
    result = 31 * result + value.hashCode()
    result = 31 * result + detail.hashCode()
    return result
  }

  override fun toString(): String = StringBuilder(toStringPrefix)
      .append(count)
      .append(toStringSeparatorA)
      .append(size)
      .append(toStringSeparatorB)
      .append(value)
      .append(toStringSeparatorC)
      .append(detail)
      .append(')')
      .toString()

  companion object {
    private lateinit var detailNullMessage: String

    internal lateinit var toStringPrefix: String

    private lateinit var toStringSeparatorB: String

    private lateinit var valueNullMessage: String

    private lateinit var toStringSeparatorC: String

    private lateinit var toStringSeparatorA: String

    // Runs when the companion is initialized, before any toString can read the lateinit strings;
    // reading one that was never assigned would throw UninitializedPropertyAccessException.
    init {
      initStrings(false)
    }

    // Decodes the strings this class uses.
    @JvmStatic
    fun initStrings(recursion: Boolean) {
if (recursion) initStrings(false)
      detailNullMessage = StringDecoder.decodeString("")
      toStringPrefix = StringDecoder.decodeString("")
      toStringSeparatorA = StringDecoder.decodeString("")
      toStringSeparatorB = StringDecoder.decodeString("")
      toStringSeparatorC = StringDecoder.decodeString("")
      valueNullMessage = StringDecoder.decodeString("")
    }
  }
}
