package app.graphql3

/**
 * Id string with a nullable FragmentModel holding a name and RefTarget.
 */
public data class ConditionalFragment4(
  public val id: String,
  public val fragment: FragmentModel?,
)
