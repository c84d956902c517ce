package app.graphql3

/**
 * Carries a type name plus AccountData and FragmentValue, each possibly null.
 */
public data class PossibleTypesValue(
  public val typeName: String,
  public val account: AccountData?,
  public val fragment: FragmentValue?,
)
