/*
 * Maps a raw string to a ResultCode constant, returning UNKNOWN when no constant matches.
 */
package app.graphql.schema

object ResultCodeParser {
  private lateinit var rawValueParamName: String

  init {
    initStrings(false)
  }

  // Decodes the string constants of this class.
  @JvmStatic
  public fun initStrings(swap: Boolean) {
    if (swap) initStrings(false)
    rawValueParamName = SchemaStrings.decrypt("")
  }

  /**
   * Compares the argument with each constant's value field in declaration order and returns the
   * first exact match.
   */
  public fun fromRawValueParam(rawValue: String): ResultCode {
    val variables = ResultCode.values()
    for (variable in variables) {
      if (variable.value == rawValue) return variable
    }
    return ResultCode.UNKNOWN
  }
}
