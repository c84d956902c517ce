package app.graphql.schema

import com.apollographql.apollo3.api.Optional

/** Input object with an optional object and an optional int. */
data class TwoOptionalFields(
  val optionalValue: Optional<Any?> = Optional.Absent,
  val optionalInt: Optional<Int?> = Optional.Absent,
)
