package app.graphql3

import app.adapters.FooterFragment

/** An entity node: its type name and, on the types that have it, the footer fragment. */
public data class ItemNode(
  public val name: String,
  public val footer: FooterFragment?,
)
