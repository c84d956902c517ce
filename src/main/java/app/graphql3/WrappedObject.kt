package app.graphql3

/**
 * Wraps one InnerObject that can never be null; TypedSelection holds it as an optional part.
 */
public data class WrappedObject(
  public val inner: InnerObject,
)
