package app.adapters

/** The sixth fragment of a game (Game.summary, GameEntry.artwork); only its type name is selected. */
public data class FieldSix(
  public val __typename: String,
)
