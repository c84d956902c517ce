package app.graphql3

/**
 * Name with a nullable EntryNode, which carries an id and list data.
 */
public data class ConditionalFragmentBody(
  public val name: String,
  public val entry: EntryNode?,
)
