/*
 * Holds an optional number, an optional name and an optional flag, with equality and hashing over
 * all three and a labelled toString. The companion's init block assigns the labels on class load.
 */
package app.adapters

class DisplayItem(
  val id: Int?,
  val displayName: String?,
  val displayable: Boolean?,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DisplayItem) return false
    if (id != other.id) return false
    if (displayName != other.displayName) return false
    if (displayable != other.displayable) return false
    return true
  }

  override fun hashCode(): Int {
    // Null fields count as 0, so DisplayItem(null, null, null) hashes to 0: 0, then 31*0+0 = 0,
    // then 31*0+0 = 0.
    var result = id?.hashCode() ?: 0
    result = 31 * result + (displayName?.hashCode() ?: 0)
    result = 31 * result + (displayable?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    // The text opens with idLabel itself, with no separate prefix, and closes with ')'.
    return idLabel + id + nameLabel + displayName + displayableLabel + displayable + ')'
  }

  companion object {
    lateinit var idLabel: String

    lateinit var displayableLabel: String

    lateinit var nameLabel: String

    init {
      initStrings(false)
    }

    /**
     * Runs from init with false; with true it runs the false path first and then reassigns, so all
     * three labels are set either way.
     */
    @JvmStatic
    fun initStrings(isDeobfuscated: Boolean) {
      if (isDeobfuscated) {
        initStrings(false)
      }
      idLabel = CursorInfo.decodeString("")
      nameLabel = CursorInfo.decodeString("")
      displayableLabel = CursorInfo.decodeString("")
    }
  }
}
