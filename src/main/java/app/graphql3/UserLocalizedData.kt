/*
 * Describes a user by type name and id, plus an optional localized description, and compares all
 * three fields. hashCode mixes the first two through HashCombiner and adds the description's hash.
 * toString joins the fields with separators decoded when the class loads.
 */
package app.graphql3

import app.hash.HashCombiner

public data class UserLocalizedData(
  public val typename: String,
  public val userId: String,
  public val localizedDescription: NullableNameHolder?,
) {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UserLocalizedData) return false
    if (typename != other.typename) return false
    if (userId != other.userId) return false
    if (localizedDescription != other.localizedDescription) return false
    return true
  }

  public override fun hashCode(): Int {
    // The type name's hash is scaled by 31 before HashCombiner receives it, together with userId
    // and the multiplier 31.
    var hash = typename.hashCode() * 31
    hash = HashCombiner.combine(userId, hash, 31)
    // The description's hash is added without a further multiply, and a null description adds 0.
    hash += if (localizedDescription == null) 0 else localizedDescription.hashCode()
    return hash
  }

  public override fun toString(): String =
      StringBuilder(toStringPrefix).append(typename)
          .append(userIdSeparator)
          .append(userId)
          .append(localizedDescriptionSeparator)
          .append(localizedDescription)
          .append(')')
          .toString()

  public companion object {
    private lateinit var userIdLabel: String

    private lateinit var toStringPrefix: String

    private lateinit var userIdSeparator: String

    private lateinit var typenameLabel: String

    private lateinit var localizedDescriptionSeparator: String

    init {
      initStrings(false)
    }

    @JvmStatic
    public fun initStrings(recurse: Boolean) {
      if (recurse) {
        initStrings(false)
      }
      userIdLabel = StringDecoder.decode("")
      toStringPrefix = StringDecoder.decode("")
      userIdSeparator = StringDecoder.decode("")
      typenameLabel = StringDecoder.decode("")
      localizedDescriptionSeparator = StringDecoder.decode("")
    }
  }
}
