package app.graphql3

import app.adapters.ValueModel

/**
 * Pairs a key string with a ValueModel that can never be null.
 */
public data class ValueWithObject(
  public val key: String,
  public val model: ValueModel,
)
