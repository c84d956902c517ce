package app.graphql3

/**
 * Mutation result data holding an optional ConditionalItem2; SetLanguageMutation answers with it.
 */
public data class OptionalV4(
  public val item: ConditionalItem2?,
) : com.apollographql.apollo3.api.Mutation.Data
