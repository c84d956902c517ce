/*
 * Value object that wraps just a typename string. Equality and hash depend on it alone, and
 * toString passes a builder started with the decoded prefix, the typename and ')' to
 * ListFormatter.appendAndBuild.
 */
package app.adapters

import app.graphql.schema.ListFormatter

class TypenameHolder2(
  val typename: String
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TypenameHolder2) return false
    if (typename != other.typename) return false
    return true
  }

  override fun hashCode(): Int = typename.hashCode()

  override fun toString(): String = ListFormatter.appendAndBuild(StringBuilder(prefix), typename, ')')

  companion object {
    internal lateinit var prefix: String
    internal lateinit var typenameKey: String

    // Runs when the class is initialized, so prefix is set before any toString call reads it.
    init {
      initStrings(false)
    }

    @JvmStatic
    fun initStrings(stringDecoderImplemented: Boolean) {
      if (stringDecoderImplemented) {
        initStrings(false)
      }
      prefix = StringDecoder.decodeString("")
      typenameKey = StringDecoder.decodeString("")
    }
  }
}
