package category

/** The slot of the other achievements (not of the game itself). */
object CategoryTypeOther
