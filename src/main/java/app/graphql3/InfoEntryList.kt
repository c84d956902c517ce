/*
 * Name with a nullable ConditionalData, which holds a type name and FragmentData.
 */
package app.graphql3

public data class InfoEntryList(
  public val name: String,
  public val conditional: ConditionalData?,
)
