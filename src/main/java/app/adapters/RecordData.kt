/*
 * Holds a fragment record with three required strings, three untyped nullable values and a
 * nullable sortOrder, and compares and hashes it by all seven properties. toString joins the
 * values with separators that the companion decodes through CursorInfo.decodeString when it first
 * loads, so they are set before any instance is printed.
 */
package app.adapters

import com.apollographql.apollo3.api.Fragment

class RecordData(
  public val name: String,
  public val id: String,
  public val owner: Any?,
  public val link: String,
  public val meta: Any?,
  public val entry: Any?,
  public val sortOrder: Int?,
) : Fragment.Data {
  override fun toString(): String =
      "${toStringPrefix}${name}${toStringSeparatorA}${id}${toStringSeparatorB}${owner}${toStringSeparatorC}${link}${toStringSeparatorD}${meta}${toStringSeparatorE}${entry}${toStringSeparatorF}${sortOrder})"

  /**
   * Properties are compared in declaration order, and the first difference returns false. owner,
   * meta and entry are typed Any?, so their comparison depends on the equals of their runtime
   * classes.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RecordData) return false
    if (name != other.name) return false
    if (id != other.id) return false
    if (owner != other.owner) return false
    if (link != other.link) return false
    if (meta != other.meta) return false
    if (entry != other.entry) return false
    if (sortOrder != other.sortOrder) return false
    return true
  }

  override fun hashCode(): Int {
    // The seven properties are folded in declaration order as 31 * result + hash, with each null
    // counted as 0. Records that are equal by equals get the same value, because both methods use
    // the same properties.
    var result = name.hashCode()
    result = 31 * result + id.hashCode()
    // With name hash n, id hash i and a null owner, result after this line is 31 * (31 * n + i) +
    // 0.
    result = 31 * result + (owner?.hashCode() ?: 0)
    result = 31 * result + link.hashCode()
    result = 31 * result + (meta?.hashCode() ?: 0)
    result = 31 * result + (entry?.hashCode() ?: 0)
    result = 31 * result + (sortOrder?.hashCode() ?: 0)
    return result
  }

  public companion object {
    private lateinit var toStringSeparatorE: String

    private lateinit var toStringSeparatorC: String

    private lateinit var nullLinkMessage: String

    private lateinit var nullIdMessage: String

    private lateinit var toStringSeparatorD: String

    private lateinit var toStringSeparatorA: String

    private lateinit var toStringSeparatorB: String

    private lateinit var toStringSeparatorF: String

    private lateinit var toStringPrefix: String

    private lateinit var nullNameMessage: String

    /**
     * This runs once per companion load. A later call to initStrings(true) first runs the plain
     * pass and then assigns every field again.
     */
    init {
      initStrings(false)
    }

    // Decodes the string constants used by this class.
    @JvmStatic
    public fun initStrings(reload: Boolean) {
      if (reload) {
        initStrings(false)
      }
      toStringSeparatorB = CursorInfo.decodeString("")
      nullNameMessage = CursorInfo.decodeString("")
      nullLinkMessage = CursorInfo.decodeString("")
      toStringSeparatorD = CursorInfo.decodeString("")
      toStringSeparatorF = CursorInfo.decodeString("")
      toStringSeparatorC = CursorInfo.decodeString("")
      toStringSeparatorE = CursorInfo.decodeString("")
      toStringPrefix = CursorInfo.decodeString("")
      nullIdMessage = CursorInfo.decodeString("")
      toStringSeparatorA = CursorInfo.decodeString("")
    }
  }
}
