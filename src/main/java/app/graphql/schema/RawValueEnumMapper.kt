/*
 * Maps raw strings to RawValueEnum entries, falling back to RawValueEnum.unknown.
 */
package app.graphql.schema

object RawValueEnumMapper {
  /**
   * Scans values() in declaration order and returns the first entry whose rawValue matches
   * exactly, case included. An unmatched string yields unknown rather than null or an exception.
   */
  fun fromRawValue(rawValue: String): RawValueEnum =
      RawValueEnum.values().find { it.rawValue == rawValue } ?: RawValueEnum.unknown

  private lateinit var rawValueParamName: String

  // Decodes the encrypted strings held by this object.
  @JvmStatic
  fun initStrings(_init_: Boolean) {
      if (_init_) {
          initStrings(false)
      }

      rawValueParamName = NaxoDecryption.decrypt("")
  }

  init {
      initStrings(false)
  }
}
