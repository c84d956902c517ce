package app.graphql3

/**
 * Type name with a nullable optional payload and a nullable EnumItem.
 */
public data class ConditionalPayloadData(
  public val typename: String,
  public val optionalPayload: OptionalPayloadData?,
  public val enumItem: EnumItem?,
)
