/*
 * Exposes the Apollo ObjectType held in ObjectTypeConstants24.type through one getter.
 */
package app.graphql.schema

import com.apollographql.apollo3.api.ObjectType

public object ObjectTypeHolder23 {
  public fun getObjectType(): ObjectType = ObjectTypeConstants24.type
}
