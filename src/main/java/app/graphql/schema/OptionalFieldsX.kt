package app.graphql.schema

import com.apollographql.apollo3.api.Optional

/** Input object of optional ints and scalars. */
data class OptionalFieldsX(
  val firstInt: Optional<Int?> = Optional.Absent,
  val secondInt: Optional<Int?> = Optional.Absent,
  val firstScalar: Optional<Any?> = Optional.Absent,
  val thirdInt: Optional<Int?> = Optional.Absent,
  val fourthInt: Optional<Int?> = Optional.Absent,
  val secondScalar: Optional<Any?> = Optional.Absent,
)
