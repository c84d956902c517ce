/*
 * Pairs a type name with a required LocalizedStringFields value; both are compared and hashed in
 * declaration order. The text form is prefix, type name, separator, fields, then ')'. The pieces
 * are decoded once during class initialization.
 */
package app.graphql3

import app.adapters.LocalizedStringFields

public data class LocalizedStringData(
  public val typename: String,
  public val localizedStringFields: LocalizedStringFields,
) {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LocalizedStringData) return false
    if (typename != other.typename) return false
    if (localizedStringFields != other.localizedStringFields) return false
    return true
  }

  public override fun hashCode(): Int {
    // The result is 31 * typename.hashCode() + localizedStringFields.hashCode(); for example,
    // hashes 2 and 7 give 69.
    var hash = 0
    hash = 31 * hash + typename.hashCode()
    hash = 31 * hash + localizedStringFields.hashCode()
    return hash
  }

  public override fun toString(): String =
      StringBuilder(toStringPrefix).append(typename)
          .append(fieldsSeparator)
          .append(localizedStringFields)
          .append(')').toString()

  public companion object {
    private lateinit var typenameLabel: String

    private lateinit var fieldsLabel: String

    private lateinit var fieldsSeparator: String

    private lateinit var toStringPrefix: String

    init {
      initStrings(false)
    }

    @JvmStatic
    public fun initStrings(recurse: Boolean) {
      if (recurse) {
        initStrings(false)
      }
      typenameLabel = StringDecoder.decode("")
      fieldsLabel = StringDecoder.decode("")
      fieldsSeparator = StringDecoder.decode("")
      toStringPrefix = StringDecoder.decode("")
    }
  }
}
