/*
 * Wraps a single id string, with equality, hash and toString all based on that id alone.
 */
package app.adapters

public class Identifier(
  public val id: String,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is Identifier) {
      return false
    }
    if (this.id != other.id) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    // The hash is exactly id.hashCode(), so an Identifier hashes like its id string.
    var result = id.hashCode()
    return result
  }

  override fun toString(): String = StringBuilder().append(toStringPrefix).append(id).append(')').toString()

  public companion object {
    internal lateinit var idParamName: String

    internal lateinit var toStringPrefix: String

    // Class initialisation decodes the prefix, so toString can read it without hitting an unset
    // lateinit.
    init {
      initStrings(false)
    }

    @JvmStatic
    public fun initStrings(fragmentRefs: Boolean) {
      if (fragmentRefs) {
        initStrings(false)
      }
      toStringPrefix = StringDecoder.decodeString("")
      idParamName = StringDecoder.decodeString("")
    }
  }
}
