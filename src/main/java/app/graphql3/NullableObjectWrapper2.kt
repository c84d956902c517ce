package app.graphql3

/**
 * Holds one AlertModel, or null when there is none.
 */
public data class NullableObjectWrapper2(
  public val alert: AlertModel?,
)
