/*
 * Holds one page of a list result as Fragment.Data: a count, a nullable list of nullable
 * UserFragment entries and a PageInfo2. Equality and hashing use all three fields. toString reads
 * separator strings from the companion, and the companion's init fills them through
 * CursorInfo.decodeString before any instance method can use them.
 */
package app.adapters

import com.apollographql.apollo3.api.Fragment

class ItemListData(
  public val count: Int,
  public val items: List<UserFragment?>?,
  public val pageInfo: PageInfo2,
) : Fragment.Data {
  override fun toString(): String =
      "${toStringPrefix}${count}${toStringSeparatorB}${items}${toStringSeparatorA}${pageInfo})"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ItemListData) return false
    if (count != other.count) return false
    if (items != other.items) return false
    if (pageInfo != other.pageInfo) return false
    return true
  }

  override fun hashCode(): Int {
    // Each field is folded in as 31 * result + hash, with a null items list counted as 0. For
    // count 2 and null items, result is 2, then 31 * 2 + 0 = 62, then 1922 + pageInfo.hashCode().
    var result = count.hashCode()
    result = 31 * result + (items?.hashCode() ?: 0)
    result = 31 * result + pageInfo.hashCode()
    return result
  }

  public companion object {
    private lateinit var toStringSeparatorA: String

    private lateinit var nullPageInfoMessage: String

    private lateinit var toStringPrefix: String

    private lateinit var toStringSeparatorB: String

    /**
     * This runs when the companion first loads, so toString never reads an unset lateinit field.
     * Reading an unset one would throw UninitializedPropertyAccessException.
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
      toStringSeparatorA = CursorInfo.decodeString("")
      nullPageInfoMessage = CursorInfo.decodeString("")
      toStringPrefix = CursorInfo.decodeString("")
      toStringSeparatorB = CursorInfo.decodeString("")
    }
  }
}
