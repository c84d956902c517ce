package app.adapters

/** One of [ActionType]'s type-conditioned parts; like its siblings ([ItemId], [Identifier], [EntityId]) it holds the id. */
public data class ThumbFragment(
  public val id: String,
)
