/*
 * Holds a nullable list whose entries may themselves be null, and compares and hashes it by the
 * list's contents.
 */
package app.graphql3

import app.graphql.schema.ListFormatter

public class InfoList(
  public val infos: List<BooleanHolder?>?,
) {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is InfoList) return false
    if (infos != other.infos) return false
    return true
  }

  /**
   * A null list hashes to 0 while an empty list hashes to 1, so null and empty stay distinct here
   * just as they do in equals.
   */
  public override fun hashCode(): Int {
    var __result = infos?.hashCode() ?: 0
    return __result
  }

  public override fun toString(): String =
      ListFormatter.appendPair(StringBuilder(toStringPrefix), infos, ')')

  public companion object {
    internal lateinit var toStringPrefix: String

    init {
      initStrings(false)
    }

    // Decodes the strings used by toString.
    @JvmStatic
    public fun initStrings(again: Boolean) {
      if (again) {
        initStrings(false)
      }
      toStringPrefix = StringDecoder.decode("")
    }
  }
}
