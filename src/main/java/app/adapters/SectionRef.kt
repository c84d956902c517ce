/*
 * Pairs a required type name with a nullable FragmentData2 section.
 */
package app.adapters

public data class SectionRef(
  public val typename: String,
  public val section: FragmentData2?,
)
