package app.graphql.schema

import com.apollographql.apollo3.api.Optional

/** Input object with one optional object field. */
data class OptionalWrapper(
  val value: Optional<Any?> = Optional.Absent,
)
