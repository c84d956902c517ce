package app.graphql.schema

import com.apollographql.apollo3.api.Optional

/** Input object with one optional nested input. */
data class PresentValueWrapper(
    val value: Optional<Any?> = Optional.Absent,
)
