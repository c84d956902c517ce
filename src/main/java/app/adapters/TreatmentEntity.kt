/*
 * Pairs a typename with an optional ItemData2 and compares, hashes and prints by both fields. The
 * companion assigns the decoded prefix and separator that toString uses.
 */
package app.adapters

class TreatmentEntity(
  val typename: String,
  val treatment: ItemData2?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TreatmentEntity) return false
    if (typename != other.typename) return false
    if (treatment != other.treatment) return false

    return true
  }

  override fun hashCode(): Int {
    var hash = typename.hashCode()
    // A null treatment adds 0, so the hash of such an entity is 31 * typename.hashCode().
    hash = 31 * hash + (treatment?.hashCode() ?: 0)
    return hash
  }

  override fun toString(): String = StringBuilder(TreatmentEntity.toStringPrefix).append(typename).append(TreatmentEntity.toStringSeparator).append(treatment).append(')').toString()

  companion object {
    lateinit var typenameLabel: String

    lateinit var toStringPrefix: String

    lateinit var toStringSeparator: String

    init {
      initStrings(false)
    }

    // Passing true runs the body with false first, so each field is assigned twice; the
    // companion's init passes false.
    fun initStrings(boo: Boolean) {
      if (boo) {
        TreatmentEntity.Companion.initStrings(!boo)
      }
      toStringPrefix = StringDecoder.decodeString("")
      typenameLabel = StringDecoder.decodeString("")
      toStringSeparator = StringDecoder.decodeString("")
    }
  }
}
