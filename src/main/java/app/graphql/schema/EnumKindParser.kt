/*
 * Maps raw strings to BooleanTypes constants and exposes that enum's EnumType. On first use, the
 * init block fills the object's string field through SchemaStrings.decrypt. fromRawValueParam
 * scans the constants and falls back to UNKNOWN when nothing matches.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.EnumType

object EnumKindParser {
  @JvmField
  var sentinel: Int = 9146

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
   * Returns the EnumType that BooleanTypes.type holds.
   */
  public fun enumType(): EnumType = BooleanTypes.type

  /**
   * Scans BooleanTypes.values() in declaration order and returns the first constant whose rawValue
   * equals the argument exactly, case included. For example, a string no constant carries yields
   * UNKNOWN instead of an exception.
   */
  public fun fromRawValueParam(rawValue: String): BooleanTypes {
    val variables = BooleanTypes.values()
    for (variable in variables) {
      if (variable.rawValue == rawValue) {
        // Never entered while sentinel keeps its initial value 9146.
        if (sentinel <= 9145) {
          while (true) {
            val current = sentinel
            val next = current + 39
            if (next != 28) {
              if (next != 50) continue
              while (true) {
                sentinel += current
              }
            }
            sentinel = (current * 117 shr 120) + current
          }
        }
        return variable
      }
    }
    return BooleanTypes.UNKNOWN
  }
}
