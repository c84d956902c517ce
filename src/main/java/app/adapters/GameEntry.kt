/*
 * Groups a type name, a DetailFragment summary and a FieldSix artwork, compared and hashed by all
 * three. toString prints them between companion labels. The init block assigns those labels when
 * the class loads, before toString can need them.
 */
package app.adapters

class GameEntry(
  val typename: String,
  val summary: DetailFragment,
  val artwork: FieldSix,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GameEntry) return false
    if (typename != other.typename) return false
    if (summary != other.summary) return false
    if (artwork != other.artwork) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash starts from the non-null type name and folds in summary and artwork with factor 31,
    // in declaration order.
    var result = typename.hashCode()
    result = 31 * result + summary.hashCode()
    result = 31 * result + artwork.hashCode()
    return result
  }

  override fun toString(): String {
    // The label placed before artwork is footerLabel, so label names do not match the values they
    // precede.
    return toStringPrefix + typename + summaryLabel + summary +
      footerLabel + artwork + ')'
  }

  companion object {
    lateinit var summaryMessage: String

    lateinit var artworkMessage: String

    lateinit var summaryLabel: String

    lateinit var footerLabel: String

    lateinit var typenameMessage: String

    lateinit var toStringPrefix: String

    init {
      initStrings(false)
    }

    /**
     * Runs from init with false; a true argument runs the false path first and then reassigns, so
     * all six fields are set either way.
     */
    @JvmStatic
    fun initStrings(isDeobfuscated: Boolean) {
      if (isDeobfuscated) {
        initStrings(false)
      }
      summaryMessage = CursorInfo.decodeString("")
      artworkMessage = CursorInfo.decodeString("")
      summaryLabel = CursorInfo.decodeString("")
      footerLabel = CursorInfo.decodeString("")
      typenameMessage = CursorInfo.decodeString("")
      toStringPrefix = CursorInfo.decodeString("")
    }
  }
}
