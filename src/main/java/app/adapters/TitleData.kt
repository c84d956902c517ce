/*
 * Fragment data holding a single required title, compared by value. toString prints a companion
 * label followed by the title. The init block assigns that label when the class loads.
 */
package app.adapters

import com.apollographql.apollo3.api.Fragment

class TitleData(
  @JvmField val title: String,
) : Fragment.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TitleData) return false
    if (title != other.title) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash equals the title string's own hash, so TitleData("a") and "a" share a hash even
    // though they are never equal.
    return title.hashCode()
  }

  override fun toString(): String {
    val result = StringBuilder(titleLabel)
    return result.append(title).append(')').toString()
  }

  companion object {
    lateinit var titleLabel: String

    lateinit var titleMessage: String

    init {
      initStrings(false)
    }

    /**
     * Runs from init with false; with true it runs the false path first and then reassigns, so
     * both fields are set either way.
     */
    @JvmStatic
    fun initStrings(isDeobfuscated: Boolean) {
      if (isDeobfuscated) {
        initStrings(false)
      }
      titleMessage = CursorInfo.decodeString("")
      titleLabel = CursorInfo.decodeString("")
    }
  }
}
