package app.graphql.schema

import com.apollographql.apollo3.api.Optional

/**
 * Data class representing three generic optional model objects.
 */
public class TripleOptionalData(
  public val firstOptional: Optional.Present<*>,
  public val secondOptional: Optional.Present<*>,
  public val thirdOptional: Optional.Present<*>,
) {
  /**
   * Compares this object to another object by all constituent properties.
   *
   * @return true if the other object is equal to this object by all properties and false otherwise.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TripleOptionalData) { return  false }
    if (this.firstOptional != other.firstOptional) {
      return false
    }
    if (this.secondOptional != other.secondOptional) {
      return false
    }
    if (this.thirdOptional != other.thirdOptional) {
      return false
    }

    return true
  }

  /**
   * Provides a hash of this class's properties, consistent with equals.
   *
   * @return The hash of the properties in this class.
   */
  public override fun hashCode(): Int {
    return (firstOptional.hashCode()*31 + secondOptional.hashCode())*31 + thirdOptional.hashCode()
  }

  /**
   * Returns a string representation of this data object combining all properties within this
   * object.
   *
   * @return The string representation of all properties of this object.
   */
  public override fun toString(): String  = "${prefix}${firstOptional}${firstSeparator}${secondOptional}${suffix}${thirdOptional})"

  public companion object {
    private val firstSeparator: String = SchemaStrings.decrypt("")

    private val prefix: String = SchemaStrings.decrypt("")

    private val suffix: String = SchemaStrings.decrypt("")
  }
}
