/*
 * Holds one nullable vertical artwork summary as a value object: equals, hashCode and toString all
 * depend on that single field, and toString starts from a prefix string that the companion decodes
 * when the class is initialized.
 */
package app.adapters

class ArtworkWrapper4(
  val verticalArtwork: BasicImageSummary?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ArtworkWrapper4) return false
    if (verticalArtwork != other.verticalArtwork) return false
    return true
  }

  override fun hashCode(): Int = verticalArtwork?.hashCode() ?: 0

  override fun toString(): String = StringBuilder(prefix).append(verticalArtwork).append(')').toString()

  companion object {
    internal lateinit var prefix: String

    init {
      initStrings(false)
    }

    @JvmStatic
    fun initStrings(stringDecoderImplemented: Boolean) {
      if (stringDecoderImplemented) {
        initStrings(false)
      }
      prefix = StringDecoder.decodeString("")
    }
  }
}
