/*
 * Couples a typename with a required FragmentRecord. Equality and hashing use both fields, and
 * toString surrounds them with decoded text set by the companion's init.
 */
package app.adapters

class UiEntity(
  val typename: String,
  val uiEntity: FragmentRecord
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UiEntity) return false
    if (typename != other.typename) return false
    if (uiEntity != other.uiEntity) return false

    return true
  }

  override fun hashCode(): Int {
    var hash = typename.hashCode()
    // Both fields are non-null, so the hash is simply 31 * typename.hashCode() +
    // uiEntity.hashCode().
    hash = 31 * hash + uiEntity.hashCode()
    return hash
  }

  override fun toString(): String = StringBuilder(UiEntity.toStringPrefix).append(typename).append(UiEntity.toStringSeparator).append(uiEntity).append(')').toString()

  companion object {
    lateinit var typenameLabel: String

    lateinit var uiEntityLabel: String

    lateinit var toStringPrefix: String

    lateinit var toStringSeparator: String

    init {
      initStrings(false)
    }

    // When boo is true the function calls itself with false before making its own assignments, so
    // every field is set twice.
    fun initStrings(boo: Boolean) {
      if (boo) {
        UiEntity.Companion.initStrings(!boo)
      }
      typenameLabel = StringDecoder.decodeString("")
      toStringPrefix = StringDecoder.decodeString("")
      toStringSeparator = StringDecoder.decodeString("")
      uiEntityLabel = StringDecoder.decodeString("")
    }
  }
}
