/*
 * Pairs a type name with its FourFieldFragmentData fragment.
 */
package app.adapters

public data class NamedFragmentData2(
  public val typename: String,
  public val fragment: FourFieldFragmentData,
)
