package app.graphql3

/**
 * Combines a required LimitsResultData payload with an optional amount and an optional Extra.
 */
public data class OptionalPayloadData(
  public val payload: LimitsResultData,
  public val amount: Double?,
  public val extra: Extra?,
)
