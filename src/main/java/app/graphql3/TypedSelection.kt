package app.graphql3

/**
 * Carries a type name and three optional parts, any of which may be null.
 */
public data class TypedSelection(
  public val typename: String,
  public val fieldFragment: ReferenceHolder?,
  public val wrappedObject: WrappedObject?,
  public val optionalText: OptionalTextWrapper?,
)
