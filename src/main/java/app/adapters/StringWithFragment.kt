package app.adapters

/** The part of an entity that is a game: its __typename and the fields of its fragment. */
public data class StringWithFragment(
  public val text: String,
  public val fragment: RecordData,
)
