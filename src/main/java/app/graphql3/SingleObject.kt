package app.graphql3

import com.apollographql.apollo3.api.Mutation

/**
 * Mutation result data whose root holds an InfoList that can never be null.
 */
public data class SingleObject(
  public val infoList: InfoList,
) : Mutation.Data
