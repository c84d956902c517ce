package app.graphql.schema

import com.apollographql.apollo3.api.Optional

/** Input object with one optional SingleOptionalDataA field. */
data class OptionalFieldModel(
  val field: Optional<SingleOptionalDataA?> = Optional.Absent,
)
