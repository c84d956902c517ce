package app.graphql3

import app.graphql.schema.HcScalar

/**
 * Pairs an optional HcScalar with an optional AnyBoolPair; either may be null.
 */
public data class PairHolder(
  public val hcScalar: HcScalar?,
  public val anyBoolPair: AnyBoolPair?,
)
