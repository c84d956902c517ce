package app.graphql3

/**
 * Wraps a single DataWrapper2 value that can never be null.
 */
public data class ObjectWrapperData(
  public val dataWrapper: DataWrapper2,
)
