/*
 * Exposes the Apollo UnionType held in Banner.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.UnionType

public object UnionTypeHolder1 {
  public fun getUnionType(): UnionType = Banner.type
}
