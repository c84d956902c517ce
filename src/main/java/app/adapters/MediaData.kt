/*
 * Fragment data with a required name and an optional UnlockRecord header and HiddenState footer.
 * Equality and hashing cover all three fields. toString prints them between companion labels,
 * which the init block assigns on class load.
 */
package app.adapters

import com.apollographql.apollo3.api.Fragment

class MediaData(
  @JvmField val name: String,
  @JvmField val header: UnlockRecord?,
  @JvmField val footer: HiddenState?,
) : Fragment.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MediaData) return false
    if (name != other.name) return false
    if (header != other.header) return false
    if (footer != other.footer) return false
    return true
  }

  override fun hashCode(): Int {
    var result = name.hashCode()
    // A null header or footer adds 0 here, so only the name drives the hash when both are null.
    result = 31 * result + (header?.hashCode() ?: 0)
    result = 31 * result + (footer?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    // Output opens with nameLabel, with no other prefix, and follows name, header, footer order
    // before ')'.
    return nameLabel + name + headerLabel + header + footerLabel + footer + ')'
  }

  companion object {
    lateinit var nameLabel: String

    lateinit var headerLabel: String

    lateinit var nameMessage: String

    lateinit var footerLabel: String

    init {
      initStrings(false)
    }

    /**
     * Runs from init with false; with true it runs the false path first and then reassigns, so all
     * four labels are set either way.
     */
    @JvmStatic
    fun initStrings(isDeobfuscated: Boolean) {
      if (isDeobfuscated) {
        initStrings(false)
      }
      nameLabel = CursorInfo.decodeString("")
      headerLabel = CursorInfo.decodeString("")
      nameMessage = CursorInfo.decodeString("")
      footerLabel = CursorInfo.decodeString("")
    }
  }
}
