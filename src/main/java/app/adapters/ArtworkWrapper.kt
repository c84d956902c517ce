/*
 * Holds one nullable image summary as a value object. Its equality, hash and text form all follow
 * that single field, and the text form is a companion prefix, then the field, then a closing
 * parenthesis.
 */
package app.adapters

class ArtworkWrapper(
  val artwork: BasicImageSummary?,
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ArtworkWrapper) return false

    if (artwork != other.artwork) return false

    return true
  }

  override fun hashCode(): Int = artwork?.hashCode() ?: 0

  override fun toString(): String = StringBuilder(toStringPrefix)
      .append(artwork)
      .append(')')
      .toString()

  companion object {
    private lateinit var toStringPrefix: String

    init {
      initStrings(false)
    }

    // Decodes the strings this class uses.
    @JvmStatic
    fun initStrings(recursion: Boolean) {
// With true, the method first runs itself once with false and then assigns the prefix again.
if (recursion) initStrings(false)
      toStringPrefix = StringDecoder.decodeString("")
    }
  }
}
