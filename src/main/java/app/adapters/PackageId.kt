/*
 * Represents an identifier with an optional package name as a value type: equality covers both
 * fields, the hash combines them with a factor of 31, and the text form is built from companion
 * strings.
 */
package app.adapters

class PackageId(
  val id: String,
  val packageName: String?,
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PackageId) return false

    if (id != other.id) return false
    if (packageName != other.packageName) return false

    return true
  }

  override fun hashCode(): Int {
    var result = id.hashCode()
    // For an id of "a" (hash 97) and a null packageName, the hash is 97*31 + 0 = 3007.
    result = 31 * result + (packageName?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = StringBuilder(toStringPrefix)
      .append(id)
      .append(toStringSeparator)
      .append(packageName)
      .append(')')
      .toString()

  companion object {
    private lateinit var idNullMessage: String

    private lateinit var toStringPrefix: String

    private lateinit var toStringSeparator: String

    init {
      initStrings(false)
    }

    // Decodes the strings this class uses.
    @JvmStatic
    fun initStrings(recursion: Boolean) {
// No assignment here reads another field, so their order does not matter.
if (recursion) initStrings(false)
      toStringSeparator = StringDecoder.decodeString("")
      idNullMessage = StringDecoder.decodeString("")
      toStringPrefix = StringDecoder.decodeString("")
    }
  }
}
