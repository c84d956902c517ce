package app.graphql.schema

import com.apollographql.apollo3.api.Optional

/** Input object with three optional strings and an optional [ScalarValue] (what OptionalFieldsAdapter writes). */
data class FourFieldInput(
  val firstString: Optional<String?> = Optional.Absent,
  val scalar: Optional<ScalarValue?> = Optional.Absent,
  val secondString: Optional<String?> = Optional.Absent,
  val thirdString: Optional<String?> = Optional.Absent,
)
