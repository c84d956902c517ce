/*
 * Exposes the Apollo ObjectType held in Cast.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public object ObjectTypeHolder32 {
  public fun getObjectType(): ObjectType = Cast.type
}
