package app.graphql.schema

import com.apollographql.apollo3.api.Optional

/** Input object with one optional list of strings. */
data class PresentListInput(
    val value: Optional<List<String>?> = Optional.Absent,
)
