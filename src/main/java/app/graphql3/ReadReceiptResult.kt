package app.graphql3

/**
 * One result of [ReadReceiptMutation]: its type name and, by that type, the success, the unknown
 * achievement error or the failure.
 */
public data class ReadReceiptResult(
  public val __typename: String,
  public val success: ValueTriple?,
  public val error: SectionItem?,
  public val failure: NameNullablePair?,
)
