/*
 * Holds a required type name with optional metadata and title block.
 */
package app.adapters

public data class CardHeader(
  public val typename: String,
  public val metadata: RecordEntry?,
  public val titleBlock: TitleBlock?,
)
