/*
 * Holds a type name with optional stats, status and description parts.
 */
package app.adapters

public data class ValueModel(
  public val typename: String,
  public val stats: AggregatedStat?,
  public val status: TypenameHolder?,
  public val description: ConditionalAdapter?,
)
