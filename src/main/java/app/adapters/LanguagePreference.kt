/*
 * Stores a preferred and a default language as an immutable value. equals and hashCode use both
 * strings, and toString builds its text from prefix and suffix strings that the companion decodes
 * when the class loads. The two check messages are decoded in the same step.
 */
package app.adapters

import app.text.StringDecoder

class LanguagePreference(
  preferredLanguageForGame: String,
  defaultLanguageForGame: String
) {
  val preferredLanguage: String = preferredLanguageForGame
  val defaultLanguage: String = defaultLanguageForGame

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LanguagePreference) return false

    if (preferredLanguage != other.preferredLanguage) return false
    if (defaultLanguage != other.defaultLanguage) return false

    return true
  }

  override fun hashCode(): Int {
    // With string hashes 1 and 2 the result is 31 * 1 + 2 = 33, and swapping the two languages
    // usually changes it.
    var result = preferredLanguage.hashCode()
    result = 31 * result + defaultLanguage.hashCode()
    return result
  }

  override fun toString(): String = StringDecoder.appendPair(StringBuilder(toStringPrefix).append(preferredLanguage).append(toStringSuffix), defaultLanguage, ')')

  companion object {
    private lateinit var preferredLanguageCheckMessage: String
    private lateinit var defaultLanguageCheckMessage: String
    private lateinit var toStringPrefix: String
    private lateinit var toStringSuffix: String

    init {
      initStrings(false);
    }

    // Decodes the check messages and toString parts; with reinit set it decodes them twice
    @JvmStatic
    fun initStrings(reinit: Boolean) {
      if (reinit) {
        initStrings(false)
      }
      preferredLanguageCheckMessage = CursorInfo.decodeString("")
      defaultLanguageCheckMessage = CursorInfo.decodeString("")
      toStringPrefix = CursorInfo.decodeString("")
      toStringSuffix = CursorInfo.decodeString("")
    }
  }
}
