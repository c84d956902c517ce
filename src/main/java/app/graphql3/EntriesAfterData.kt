package app.graphql3

public data class EntriesAfterData(
  public val conditionalFragment: ConditionalFragment3?,
)
