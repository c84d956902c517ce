package app.graphql.schema

/** Input pair of two strings (an unlock entry: the achievement and when it was unlocked). */
data class LabelPair(
  val first: String,
  val second: String,
)
