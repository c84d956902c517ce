/*
 * Wraps one nullable LocalizedStringData value, exposed as the localizedString property.
 */
package app.graphql3

public data class FirstFragmentRef(
  public val localizedString: LocalizedStringData?,
)
