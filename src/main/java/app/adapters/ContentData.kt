/*
 * Wraps one nullable TypedPinotConnection as Apollo fragment data, with equality, hash and string
 * form all taken from that single value; the companion's init fills the toString prefix when the
 * class first loads.
 */
package app.adapters

import com.apollographql.apollo3.api.Fragment

class ContentData(val data: TypedPinotConnection?): Fragment.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ContentData) return false

    if (data != other.data) return false

    return true
  }

  override fun hashCode(): Int {
    // A null data hashes to 0 through Kotlin's nullable hashCode.
    return data.hashCode()
  }

  override fun toString(): String = StringBuilder(toStringPrefix).append(data).append(')').toString()

  companion object {
    private lateinit var toStringPrefix: String

    init {
      initStrings(false);
    }

    // Decodes the toString prefix; with reinit set it decodes it twice
    @JvmStatic
    fun initStrings(reinit: Boolean) {
      if (reinit) {
        initStrings(false)
      }
      toStringPrefix = CursorInfo.decodeString("")
    }
  }
}
