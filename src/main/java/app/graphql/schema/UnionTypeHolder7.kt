/*
 * Exposes the Apollo UnionType held in TextTypes.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.UnionType

public object UnionTypeHolder7 {
  public fun getUnionType(): UnionType = TextTypes.type
}
