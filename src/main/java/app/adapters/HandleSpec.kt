/*
 * Holds handle rules (an optional minimum and maximum length, an optional pattern and a required
 * flag) as a value type with field-by-field equality. Its companion fills four shared label
 * strings when it is initialised, and toString joins those labels with the field values in a fixed
 * order.
 */
package app.adapters

import app.adapters.StringDecoder.decodeString
class HandleSpec(
  val handleMinLength: kotlin.Int?,
  val handleMaxLength: kotlin.Int?,
  val handlePattern: kotlin.String?,
  val isHandleRequired: kotlin.Boolean,
) {
  companion object {
    /**
     * Assigns every label from decodeString. With force true, the plain assignment runs first and
     * then once more, so the labels end up the same either way.
     */
    fun initLabels(force: kotlin.Boolean) {
        if (force) initLabels(false)
        labelA = decodeString("")
        labelB = decodeString("")
        labelC = decodeString("")
        labelD = decodeString("")
    }
    /**
     * Runs once when the companion initialises, so the lateinit labels are set before toString
     * reads them.
     */
    init { initLabels(false) }

      lateinit var labelD: kotlin.String

      lateinit var labelA: kotlin.String

      lateinit var labelC: kotlin.String

      lateinit var labelB: kotlin.String
  }

  override fun equals(other: kotlin.Any?): kotlin.Boolean {
    if (this === other) return true
    if (other !is HandleSpec) return false
    if (this.handleMinLength != other.handleMinLength) return false
    if (this.handleMaxLength != other.handleMaxLength) return false
    if (this.handlePattern != other.handlePattern) return false
    if (this.isHandleRequired != other.isHandleRequired) return false
    return true
  }

  /**
   * Folds the fields with multiply-by-31, counting nulls as 0, so instances that are equal by
   * equals hash alike; e.g. min 3, max null, pattern null, required true gives 3, then 93, then
   * 2883, then 31*2883+1231 = 90604.
   */
  override fun hashCode(): kotlin.Int {
    var result = 0
    result = 31 * result + (handleMinLength?.hashCode() ?: 0)
    result = 31 * result + (handleMaxLength?.hashCode() ?: 0)
    result = 31 * result + (handlePattern?.hashCode() ?: 0)
    result = 31 * result + isHandleRequired.hashCode()
    return result
  }

  /**
   * Output is labelB, min, labelA, max, labelD, pattern, labelC, flag and a closing parenthesis; a
   * null number or pattern prints as "null".
   */
  override fun toString(): kotlin.String = buildString {
    append(labelB)
    append(handleMinLength)
    append(labelA)
    append(handleMaxLength)
    append(labelD)
    append(handlePattern)
    append(labelC)
    append(isHandleRequired)
    append(')')
  }
}
