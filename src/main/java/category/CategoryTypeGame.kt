package category

/** The slot of a game's own achievements. */
object CategoryTypeGame
