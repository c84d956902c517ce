package app.graphql.schema

import com.apollographql.apollo3.api.Optional

/**
 * Data class which contains a single optional object.
 */
public class SingleOptionalDataA(
  public val optionalValue: Optional.Present<*>,
) {
  /**
   * Compares this object to another object by the single basic data member.
   *
   * @return true if the other object is equal this object by the basic data member and false otherwise.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SingleOptionalDataA) { return  false }
    if (this.optionalValue != other.optionalValue) {
      return false
    }
    return true
  }

  /**
   * Provides a hash of this class's property, consistent with equals.
   *
   * @return The hash of the properties in this class.
   */
  public override fun hashCode(): Int {
    return optionalValue.hashCode()
  }

  /**
   * Returns a string representation of the optional data contained within this object.
   *
   * @return a string representation of the optional object type contained within this object.
   */
  public override fun toString(): String  = "${prefix}${optionalValue})"

  public companion object {
    private val prefix: String = SchemaStrings.decrypt("")
  }
}
