/*
 * Pairs a type name with a ThumbnailData and compares, hashes and prints by both fields. The text
 * that toString puts around the values lives in lateinit companion fields. The companion's init
 * block fills those fields when the class loads, so toString never reads an unassigned lateinit.
 */
package app.adapters

class ButtonHolder(
  val typename: String,
  val pinotButton: ThumbnailData,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ButtonHolder) return false
    if (typename != other.typename) return false
    if (pinotButton != other.pinotButton) return false
    return true
  }

  override fun hashCode(): Int {
    // The type name is hashed first and then scaled by 31, so swapping the two terms gives a
    // different hash for the same pair.
    var result = typename.hashCode()
    result = 31 * result + pinotButton.hashCode()
    return result
  }

  override fun toString(): String {
    return openingLabel + typename + closingLabel + pinotButton + ')'
  }

  companion object {
    lateinit var typenameMessage: String

    lateinit var openingLabel: String

    lateinit var buttonMessage: String

    lateinit var closingLabel: String

    init {
      initStrings(false)
    }

    /**
     * Called from init with false; with true it first runs the false path and then assigns again,
     * so all four fields end up set either way.
     */
    @JvmStatic
    fun initStrings(isDeobfuscated: Boolean) {
      if (isDeobfuscated) {
        initStrings(false)
      }
      typenameMessage = CursorInfo.decodeString("")
      openingLabel = CursorInfo.decodeString("")
      buttonMessage = CursorInfo.decodeString("")
      closingLabel = CursorInfo.decodeString("")
    }
  }
}
