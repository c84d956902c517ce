/*
 * Wraps one nullable Reference2 under the property name reference.
 */
package app.graphql3

public data class FragmentB2(
  public val reference: Reference2?,
)
