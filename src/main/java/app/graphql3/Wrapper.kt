package app.graphql3

/**
 * Wraps one Inner value that can never be null.
 */
public data class Wrapper(
  public val inner: Inner,
)
