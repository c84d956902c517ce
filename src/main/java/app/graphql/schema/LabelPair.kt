package app.graphql.schema

/** Input object of the achievement unlock mutation: an achievement and the time it was unlocked. */
data class LabelPair(
    val first: String,
    val second: String,
)
