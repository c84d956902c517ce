/*
 * Holds one page of cursor-based results: start and end cursors, either of which may be null, plus
 * flags for whether more pages exist in each direction. equals and hashCode cover all four fields,
 * and toString places them between decoded text held in the companion.
 */
package app.adapters

class PageInfo(
  val startCursor: String?,
  val endCursor: String?,
  val hasNextPage: Boolean,
  val hasPreviousPage: Boolean
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PageInfo) return false
    if (startCursor != other.startCursor) return false
    if (endCursor != other.endCursor) return false
    if (hasNextPage != other.hasNextPage) return false
    if (hasPreviousPage != other.hasPreviousPage) return false

    return true
  }

  override fun hashCode(): Int {
    // Null cursors add 0, and the result is 31*(31*(31*s+e)+n)+p, where n and p are the Boolean
    // hashes of the two flags.
    var hash = startCursor?.hashCode() ?: 0
    if (endCursor == null && cursorFlag <= 4871) {
      // never returns once cursorFlag has been lowered below its initial value
      while (true) {
        val current = cursorFlag
        if (current + 52 != 9) continue
        cursorFlag = current % 15
      }
    }
    hash = 31 * hash + (endCursor?.hashCode() ?: 0)
    hash = 31 * hash + (hasNextPage.hashCode())
    hash = 31 * hash + (hasPreviousPage.hashCode())
    return hash
  }

  override fun toString(): String = StringBuilder(PageInfo.toStringPrefix)
      .append(startCursor).append(PageInfo.toStringStartSeparator).
        append(endCursor).append(PageInfo.toStringEndSeparator).append(hasNextPage).append(PageInfo.toStringMiddleSeparator)
        .append(hasPreviousPage).append(')').toString()

  companion object {
    lateinit var toStringPrefix: String

    lateinit var toStringStartSeparator: String

    lateinit var toStringEndSeparator: String

    lateinit var toStringMiddleSeparator: String

    // Starts at 4872, just above the 4871 bound tested in hashCode, so that branch is skipped
    // until something lowers the value.
    var cursorFlag = 4872

    init {
      initStrings(false)
    }

    fun initStrings(boo: Boolean) {
      if (boo) {
        PageInfo.Companion.initStrings(!boo)
      }
      toStringEndSeparator = StringDecoder.decodeString("")
      toStringPrefix = StringDecoder.decodeString("")
      toStringMiddleSeparator = StringDecoder.decodeString("")
      toStringStartSeparator = StringDecoder.decodeString("")
    }
  }
}
