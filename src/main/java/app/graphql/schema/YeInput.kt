package app.graphql.schema

import com.apollographql.apollo3.api.Optional

/** Input object with one optional filter. */
data class YeInput(
    val filterInput: Optional<SingleOptionalDataA?> = Optional.Absent,
)
