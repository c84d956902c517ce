/*
 * Holds a cursor string and an optional TreatmentEntity node, compares and hashes by both fields,
 * and builds toString from companion strings that are decoded when the class initialises.
 */
package app.adapters

public class Edge(
  public val cursor: String,
  public val node: TreatmentEntity?,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is Edge) {
      return false
    }
    if (this.cursor != other.cursor) {
      return false
    }
    if (this.node != other.node) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    var result = cursor.hashCode()
    // A null node hashes as 0, so a cursor hash of 5 with no node gives 5 * 31 + 0 = 155.
    result = result * 31 + (node?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = StringBuilder().append(toStringPrefix).append(cursor).append(toStringSeparator).append(node).append(')').toString()

  public companion object {
    internal lateinit var toStringPrefix: String

    internal lateinit var cursorParamName: String

    internal lateinit var toStringSeparator: String

    // This block runs at class initialisation, so toString never reads an unset lateinit field.
    init {
      initStrings(false)
    }

    @JvmStatic
    public fun initStrings(fragmentRefs: Boolean) {
      if (fragmentRefs) {
        initStrings(false)
      }
      toStringPrefix = StringDecoder.decodeString("")
      cursorParamName = StringDecoder.decodeString("")
      toStringSeparator = StringDecoder.decodeString("")
    }
  }
}
