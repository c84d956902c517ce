package app.adapters

/** The resources part of a settings item ([ItemFragment3.author]): the path it is served from. */
public data class ArchivedAchievementError(
  public val path: String,
)
