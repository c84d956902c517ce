package app.adapters

/** The footer fragment of an entity node (ItemNode.footer); only its type name is selected. */
public data class FooterFragment(
  public val __typename: String,
)
