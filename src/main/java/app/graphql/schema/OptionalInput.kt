package app.graphql.schema

import com.apollographql.apollo3.api.Optional

/** Input object with one optional TwoOptionalFields field. */
data class OptionalInput(
  val value: Optional<TwoOptionalFields?> = Optional.Absent,
)
