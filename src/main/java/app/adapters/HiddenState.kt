/*
 * Wraps one visibility flag. toString prints a prefix that the companion fills once, then the flag
 * and a closing parenthesis.
 */
package app.adapters

data class HiddenState(
  val isHidden: Boolean,
) {
  companion object {
    internal var toStringPrefix = ""; init { initStrings() } ;
    internal fun initStrings(isRecurse: Boolean = false) {
      if (isRecurse) initStrings(); toStringPrefix =
          CursorInfo.decodeString("")
    };
  };
  override fun toString(): String = "$toStringPrefix$isHidden)"
}
