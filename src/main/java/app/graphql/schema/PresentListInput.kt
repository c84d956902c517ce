package app.graphql.schema

import com.apollographql.apollo3.api.Optional

/** Input object with one optional list field. */
data class PresentListInput(
  val value: Optional<List<Any>?> = Optional.Absent,
)
