/*
 * Exposes the Apollo ObjectType held in MutationType.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public object ObjectTypeHolder10 {
  public fun getObjectType(): ObjectType = MutationType.type
}
