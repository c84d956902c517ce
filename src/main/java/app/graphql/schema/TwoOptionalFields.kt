package app.graphql.schema

import com.apollographql.apollo3.api.Optional

/** Input object with an optional nested input and an optional number. */
data class TwoOptionalFields(
    val optionalValue: Optional<Any?> = Optional.Absent,
    val optionalInt: Optional<Int?> = Optional.Absent,
)
