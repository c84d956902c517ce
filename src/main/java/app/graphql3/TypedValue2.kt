package app.graphql3

import app.adapters.CreditsFragment

public data class TypedValue2(
  public val typeBranch: CreditsFragment,
  public val typename: String,
)
