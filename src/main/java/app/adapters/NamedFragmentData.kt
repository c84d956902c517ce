/*
 * Holds a required key and label plus an optional section reference as fragment data. Equality
 * checks key, label and reference in that order, and the hash combines them in the same order.
 * toString joins them between a prefix and a closing parenthesis, using two separators that the
 * companion sets up.
 */
package app.adapters

import com.apollographql.apollo3.api.Fragment

class NamedFragmentData(
  val key: String,
  val label: String,
  val detail: SectionRef?,
) : Fragment.Data {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NamedFragmentData) return false

    if (key != other.key) return false
    if (label != other.label) return false
    if (detail != other.detail) return false

    return true
  }

  override fun hashCode(): Int {
    var result = key.hashCode()
    result = 31 * result + label.hashCode()
    // A null detail contributes 0, so the hash is then (key.hashCode()*31 + label.hashCode())*31.
    result = 31 * result + (detail?.hashCode() ?: 0)
    return result
  }

  /**
   * The separator after the key is A and the one after the label is C; both are assigned in
   * initStrings.
   */
  override fun toString(): String = StringBuilder(toStringPrefix)
      .append(key)
      .append(toStringSeparatorA)
      .append(label)
      .append(toStringSeparatorC)
      .append(detail)
      .append(')')
      .toString()

  companion object {
    private lateinit var labelNullMessage: String

    private lateinit var keyNullMessage: String

    private lateinit var toStringSeparatorC: String

    private lateinit var toStringPrefix: String

    private lateinit var toStringSeparatorA: String

    init {
      initStrings(false)
    }

    // Decodes the strings this class uses.
    @JvmStatic
    fun initStrings(recursion: Boolean) {
// With true, there is one extra pass with false before the assignments, and each pass reassigns
// all five fields.
if (recursion) initStrings(false)
      keyNullMessage = StringDecoder.decodeString("")
      labelNullMessage = StringDecoder.decodeString("")
      toStringSeparatorA = StringDecoder.decodeString("")
      toStringSeparatorC = StringDecoder.decodeString("")
      toStringPrefix = StringDecoder.decodeString("")
    }
  }
}
